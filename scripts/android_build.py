#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Copies src/main/java, less the globs given as argv[1] (the pom's build.excludes), to
   target/generated-sources/app, which kotlinc and javac compile.
2. Unzips each AAR that target/aar/main (runtime) and target/aar/all (tests too) hold: classes.jar and
   libs/*.jar go into target/classes (test-only AARs into target/test-classes).
3. Copies the app's res and every AAR's res, rewrites what Debian's aapt v1 cannot read, and runs
   aapt: R.java for the app's R packages, the resource APK target/app.ap_ that Robolectric loads.
4. Writes each library's R class with the symbols of its R.txt and the ids aapt gave them.
"""
import os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, 'target')
AAR = os.path.join(T, 'aar')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
R_PACKAGES = ['com.branotra.expdriver.main', 'com.branotra.expdriver.common', 'com.branotra.expdriver.me',
              'com.branotra.expdriver.msg', 'com.branotra.expdriver.news', 'com.branotra.expdriver.order',
              'com.tencent.map.navisdk']


def glob_re(pattern):
    out = ''
    i = 0
    while i < len(pattern):
        if pattern.startswith('**', i):
            out += '.*'
            i += 2
        elif pattern[i] == '*':
            out += '[^/]*'
            i += 1
        else:
            out += re.escape(pattern[i])
            i += 1
    return re.compile(out + '$')


def write_if_changed(path, data):
    if os.path.exists(path):
        with open(path, 'rb') as f:
            if f.read() == data:
                return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)


def copy_sources(excludes):
    src = os.path.join(BASE, 'src/main/java')
    dst = os.path.join(T, 'generated-sources/app')
    patterns = [glob_re(p) for p in excludes.split()]
    kept = set()
    for root, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), src)
            if any(p.match(rel) for p in patterns):
                continue
            kept.add(rel)
            with open(os.path.join(root, name), 'rb') as f:
                write_if_changed(os.path.join(dst, rel), f.read())
    for root, _, files in os.walk(dst):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), dst)
            if rel not in kept:
                os.remove(os.path.join(root, name))
    print(f'android_build: {len(kept)} source files in the build')


def unzip_aars():
    main = set(os.listdir(os.path.join(AAR, 'main')))
    every = set(os.listdir(os.path.join(AAR, 'all')))
    libs = []
    for name in sorted(every):
        folder = os.path.join(AAR, 'x', name[:-4])
        test_only = name not in main
        stamp = folder + '.done'
        if not os.path.exists(stamp) or not os.path.exists(os.path.join(T, 'classes')):
            shutil.rmtree(folder, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(AAR, 'all', name)) as z:
                z.extractall(folder)
            out = os.path.join(T, 'test-classes' if test_only else 'classes')
            jars = [os.path.join(folder, 'classes.jar')]
            libdir = os.path.join(folder, 'libs')
            if os.path.isdir(libdir):
                jars += [os.path.join(libdir, j) for j in sorted(os.listdir(libdir)) if j.endswith('.jar')]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            if not entry.endswith('/') and not entry.startswith('META-INF/versions/'):
                                z.extract(entry, out)
            if name.startswith('arouter-api'):
                jetify(os.path.join(out, 'com/alibaba/android/arouter'))
            if name.startswith('refresh-'):
                jetify(os.path.join(out, 'com/scwang/smart'))
            open(stamp, 'w').close()
        if not test_only:
            libs.append(folder)
    return libs


def jetify(folder):
    """ARouter 1.5.2 and SmartRefreshLayout 2.0.5 were built against the support library: point them at AndroidX, as Gradle's Jetifier would."""
    cp = open(os.path.join(T, 'classpath.txt')).read().strip()
    subprocess.run(['java', '-cp', cp, os.path.join(BASE, 'scripts/Jetify.java'), folder], check=True)


# ---- aapt v1 compatibility rewrites (on copies) ----

def version_too_new(dirname):
    return any(re.fullmatch(r'v(\d+)', q) and int(q[1:]) > 29 for q in dirname.split('-')[1:])


def fix_res(res_dirs):
    macros = {}
    for res in res_dirs:
        for d in list(os.listdir(res)):
            if version_too_new(d):
                shutil.rmtree(os.path.join(res, d))
    files = []
    for res in res_dirs:
        for d in os.listdir(res):
            for f in os.listdir(os.path.join(res, d)):
                if f.endswith('.xml'):
                    files.append((d, os.path.join(res, d, f)))
    texts = {}
    for d, path in files:
        with open(path, encoding='utf-8') as fh:
            text = fh.read()
        if d.startswith('values'):
            for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', text, re.S):
                macros[m.group(1)] = m.group(2).strip()
        texts[path] = (d, text)

    def inline(text):
        for _ in range(10):
            new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            if new == text:
                break
            text = new
        return text

    stub_attrs = set()
    for path, (d, text) in texts.items():
        orig = text
        text = inline(text)
        if d.startswith('values'):
            text = re.sub(r'\s*<macro\s+name="[^"]+"\s*>.*?</macro>', '', text, flags=re.S)
            text = re.sub(r'<id\s+name=("[^"]+")\s*/>', r'<item type="id" name=\1/>', text)
            text = re.sub(r'<dimen\s+name=("[^"]+")\s*>(\s*-?[0-9.]+%\s*)</dimen>',
                          r'<item name=\1 type="dimen" format="fraction">\2</item>', text)

            def fix_styleable(m):
                seen = set()

                def fix_attr(a):
                    name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
                    if name in seen:
                        return ''
                    seen.add(name)
                    if name.startswith('android:'):
                        if name in ('android:lStar',):
                            stub_attrs.add(name[8:])
                        return re.sub(r'\s+format="[^"]*"', '', a.group(0))
                    return a.group(0)
                return re.sub(r'<attr\b[^>]*/>', fix_attr, m.group(0))
            text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', fix_styleable, text, flags=re.S)
        else:
            text = text.replace('"@id/', '"@+id/')
        if text != orig:
            with open(path, 'w', encoding='utf-8') as fh:
                fh.write(text)
    return stub_attrs


def android_stub(attrs):
    """A package "android" holding framework attrs newer than framework-res.apk, with their real ids."""
    folder = os.path.join(AAR, 'android-stub')
    shutil.rmtree(folder, ignore_errors=True)
    os.makedirs(os.path.join(folder, 'res/values'))
    lines = []
    for a in sorted(attrs):
        out = subprocess.run(['javap', '-constants', '-cp', os.path.join(AAR, 'android-all.jar'), 'android.R$attr'],
                             capture_output=True, text=True).stdout
        value = int(re.search(r'int ' + a + r' = (-?\d+);', out).group(1))
        lines.append(f'<attr name="{a}" format="float"/><public type="attr" name="{a}" id="0x{value & 0xffffffff:08x}"/>')
    with open(os.path.join(folder, 'res/values/attrs.xml'), 'w') as f:
        f.write('<resources>' + ''.join(lines) + '</resources>')
    with open(os.path.join(folder, 'AndroidManifest.xml'), 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>')
    apk = os.path.join(AAR, 'android-stub.apk')
    run(['aapt', 'package', '-f', '-x', '-M', os.path.join(folder, 'AndroidManifest.xml'),
         '-S', os.path.join(folder, 'res'), '-I', FRAMEWORK, '-F', apk])
    return apk


def run(cmd):
    p = subprocess.run(cmd, capture_output=True, text=True)
    noise = re.compile(r'ResourceType|entry count inconsistent|^\s*$')
    for line in (p.stdout + p.stderr).splitlines():
        if not noise.search(line):
            print(line)
    if p.returncode != 0:
        sys.exit(f'failed: {" ".join(cmd[:3])} ... (exit {p.returncode})')


def aapt(libs):
    res_root = os.path.join(AAR, 'res')
    shutil.rmtree(res_root, ignore_errors=True)
    dirs = []
    app_res = os.path.join(BASE, 'src/main/res')
    if os.path.isdir(app_res):
        shutil.copytree(app_res, os.path.join(res_root, '0-app'))
        dirs.append(os.path.join(res_root, '0-app'))
    for lib in libs:
        if os.path.isdir(os.path.join(lib, 'res')):
            dst = os.path.join(res_root, os.path.basename(lib))
            shutil.copytree(os.path.join(lib, 'res'), dst)
            dirs.append(dst)
    stub_attrs = fix_res(dirs)
    includes = ['-I', FRAMEWORK]
    if stub_attrs:
        includes += ['-I', android_stub(stub_attrs)]
    rdir = os.path.join(T, 'generated-sources/r')
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(BASE, 'src/main/AndroidManifest.xml')]
    for d in dirs:
        cmd += ['-S', d]
    assets = os.path.join(BASE, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += includes + ['-J', rdir, '--extra-packages', ':'.join(R_PACKAGES),
                       '--output-text-symbols', AAR, '-F', os.path.join(T, 'app.ap_')]
    run(cmd)
    # com.tencent.map.navi.R is a first-commit file: no generated copy there.
    return rdir


def lib_r(libs, rdir):
    values = {}
    with open(os.path.join(AAR, 'R.txt')) as f:
        for line in f:
            kind, typ, name, value = line.rstrip('\n').split(' ', 3)
            values[(typ, name)] = (kind, value)
    app_packages = set(R_PACKAGES) | {'com.branotra.expdriver'}
    for lib in libs:
        rtxt = os.path.join(lib, 'R.txt')
        manifest = os.path.join(lib, 'AndroidManifest.xml')
        if not os.path.exists(rtxt) or not os.path.exists(manifest):
            continue
        with open(manifest, encoding='utf-8') as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        if package in app_packages:
            continue
        by_type = {}
        with open(rtxt) as f:
            for line in f:
                parts = line.rstrip('\n').split(' ', 3)
                if len(parts) < 4:
                    continue
                kind, typ, name, _ = parts
                if (typ, name) in values:
                    by_type.setdefault(typ, []).append((values[(typ, name)][0], name, values[(typ, name)][1]))
        out = [f'package {package};\n\npublic final class R {{']
        for typ in sorted(by_type):
            out.append(f'  public static final class {typ} {{')
            for kind, name, value in by_type[typ]:
                if kind == 'int[]':
                    out.append(f'    public static int[] {name} = {value};')
                else:
                    out.append(f'    public static int {name} = {value};')
            out.append('  }')
        out.append('}\n')
        path = os.path.join(rdir, package.replace('.', '/'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w') as f:
            f.write('\n'.join(out))


def main():
    copy_sources(sys.argv[1] if len(sys.argv) > 1 else '')
    libs = unzip_aars()
    rdir = aapt(libs)
    lib_r(libs, rdir)


if __name__ == '__main__':
    main()
