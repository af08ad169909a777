#!/usr/bin/env python3
"""ARouter's route table (run by exec-maven-plugin in process-classes).

ARouter's RouteProcessor writes the route table from the @Route annotations. It runs here on the
compiled classes, Java and Kotlin alike, by class name; the generated classes are compiled into
target/classes. The Autowired processor is not run: MainActivity$$ARouter$$Autowired is committed.
"""
import os, re, subprocess, sys

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, 'target')
SRC = os.path.join(T, 'generated-sources/app')
OUT = os.path.join(T, 'generated-sources/arouter')

def run(cmd):
    if subprocess.run(cmd).returncode != 0:
        sys.exit('arouter: javac failed')


names = []
for root, _, files in os.walk(SRC):
    for f in files:
        path = os.path.join(root, f)
        text = open(path, encoding='utf-8').read()
        if re.search(r'^\s*@Route\(', text, re.M):
            package = re.search(r'^package\s+([\w.]+)', text, re.M).group(1)
            names.append(package + '.' + os.path.splitext(f)[0])
if not names:
    sys.exit(0)
cp = os.path.join(T, 'classes') + os.pathsep + open(os.path.join(T, 'classpath.txt')).read().strip()
os.makedirs(OUT, exist_ok=True)
# RouteProcessor 1.5.2 also looks up the pre-AndroidX fragment type; an empty one stands in for it.
support = os.path.join(T, 'arouter-support')
os.makedirs(os.path.join(support, 'android/support/v4/app'), exist_ok=True)
with open(os.path.join(support, 'android/support/v4/app/Fragment.java'), 'w') as f:
    f.write('package android.support.v4.app;\npublic class Fragment {}\n')
run(['javac', '-proc:only', '-processorpath', cp, '-processor',
                'com.alibaba.android.arouter.compiler.processor.RouteProcessor', '-AAROUTER_MODULE_NAME=app',
                '-cp', cp, '-sourcepath', support, '-s', OUT, '-d', os.path.join(T, 'classes')] + sorted(names))
generated = [os.path.join(r, f) for r, _, fs in os.walk(OUT) for f in fs if f.endswith('.java')]
run(['javac', '-nowarn', '-proc:none', '-cp', cp, '-d', os.path.join(T, 'classes')] + generated)
print(f'arouter: {len(names)} routed classes, {len(generated)} route files')
