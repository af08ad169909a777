/*
 * Builds a list of decision trees from numbered files and lets each tree turn an input vector into
 * a number. load walks prefix0, prefix1, ... up to the first missing index and hashes each file
 * with md5. Only files whose digest is listed go to parse, which fills the tree's node map. A file
 * that fails the digest check or parsing is logged and skipped, and later files are still tried.
 * Tree.predict then walks that map starting from node 0.
 */
package app.ar.sensor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Loads the GPS-quality model: the regression trees in files prefix0, prefix1, ... of a folder.
 * A file is used only if its MD5 is among the known digests. Each line of a tree file is a node
 * "id,feature,threshold,yes,no,value": feature < 0 marks a leaf with its value; otherwise input
 * [feature] < threshold goes to node yes, else to node no.
 */
public final class ModelLoader {
    private ModelLoader() {
    }

    public static final class Tree {
        /**
         * Keyed by node id; each array holds feature, threshold, yes id, no id and leaf value, in
         * the order parse stores them.
         */
        private final Map<Integer, double[]> nodes = new HashMap<>();

        /**
         * Example: node 0 parsed from "0,2,1.5,1,2,0" with input[2] = 1.0 gives 1.0 < 1.5, so the
         * walk moves to node 1; a missing node ends the walk with 0.0.
         */
        public double predict(double[] input) {
            double[] node = nodes.get(0);
            // Capping steps at the node count keeps a cycle of yes/no links from looping forever.
            for (int steps = 0; node != null && steps < nodes.size(); steps++) {
                int feature = (int) node[0];
                if (feature < 0) {
                    return node[4];
                }
                // A feature index past the end of input reads as 0.0.
                double value = feature < input.length ? input[feature] : 0.0D;
                node = nodes.get((int) (value < node[1] ? node[2] : node[3]));
            }
            return 0.0D;
        }
    }

    /** Returns null when no file of the model can be used. */
    public static ArrayList<Tree> load(String dirPath, String digests, String prefix) {
        // Lowercasing lets upper-case digests match md5's lowercase hex.
        Set<String> known = new HashSet<>(Arrays.asList(digests.toLowerCase(Locale.ENGLISH).split(",")));
        ArrayList<Tree> trees = new ArrayList<>();
        for (int i = 0; ; i++) {
            File file = new File(dirPath, prefix + i);
            if (!file.isFile()) {
                // A gap ends the scan, so files after a missing index are never read.
                break;
            }
            try {
                if (!known.contains(md5(file))) {
                    Logger2.logError("ModelLoader", "digest mismatch " + file.getName());
                    continue;
                }
                trees.add(parse(file));
            } catch (IOException | RuntimeException e) {
                Logger2.logError("ModelLoader", "bad model file " + file.getName(), e);
            }
        }
        return trees.isEmpty() ? null : trees;
    }

    private static Tree parse(File file) throws IOException {
        Tree tree = new Tree();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                String[] p = line.split(",");
                // Fewer than six fields or a bad number throws, and load then skips the whole
                // file; a repeated id keeps the last line.
                tree.nodes.put(Integer.parseInt(p[0]), new double[]{Integer.parseInt(p[1]), Double.parseDouble(p[2]),
                        Integer.parseInt(p[3]), Integer.parseInt(p[4]), Double.parseDouble(p[5])});
            }
        }
        return tree;
    }

    private static String md5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format(Locale.ENGLISH, "%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // Wrapping it as IOException lets load's catch log it like any unreadable file.
            throw new IOException(e);
        }
    }

}
