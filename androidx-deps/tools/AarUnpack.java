/*
 * Turns a folder of AAR archives into plain build inputs, one archive at a time in file-name
 * order. Jar entries stream straight into the shared classes tree through unpackJar. res/ files
 * are buffered first, so collectMacros sees every values file before fixXml rewrites any XML. The
 * static sets seenClasses, frameworkAttrs and MACROS keep their contents across archives. That
 * means loadFrameworkAttrs must run before any styleable is rewritten, and macros defined by an
 * earlier archive stay usable in later ones.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Unpacks every AAR of a folder for a Maven build without the Android Gradle plugin:
 * classes.jar and libs/*.jar go into target/classes (first copy of a class wins), res/ into
 * target/aar-res/NAME/res rewritten so that Debian's aapt v1 reads it, assets into target/aar-assets.
 * Writes target/aar-packages.txt (the R packages, colon separated) and target/aar-res-dirs.txt.
 *
 * Usage: java AarUnpack.java AAR_DIR TARGET_DIR FRAMEWORK_RES_APK
 */
public class AarUnpack {
    static final int MAX_API = 29; // API level of Debian's framework-res.apk
    /**
     * Filled once by loadFrameworkAttrs; if it stays empty, fixStyleables keeps every android:
     * attribute unchanged.
     */
    static Set<String> frameworkAttrs = new HashSet<>();
    /**
     * Entry names already written into classes, across all jars of all archives; a repeated name
     * keeps the first copy and increments duplicates.
     */
    static Set<String> seenClasses = new HashSet<>();
    static int duplicates;

    public static void main(String[] args) throws Exception {
        Path aars = Paths.get(args[0]), target = Paths.get(args[1]);
        loadFrameworkAttrs(args[2]);
        Path classes = target.resolve("classes"), resRoot = target.resolve("aar-res");
        Files.createDirectories(classes);
        deleteTree(resRoot);
        List<String> packages = new ArrayList<>(), resDirs = new ArrayList<>();
        List<Path> files;
        try (Stream<Path> s = Files.list(aars)) {
            // Sorting fixes which archive wins a duplicate class, because names earlier in sort
            // order are unpacked first.
            files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                boolean hasRes = false;
                Map<String, byte[]> res = new LinkedHashMap<>();
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unpackJar(zip.getInputStream(e), classes);
                    } else if (n.equals("AndroidManifest.xml")) {
                        String m = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                        if (pm.find()) packages.add(pm.group(1));
                    } else if (n.startsWith("res/")) {
                        String dir = n.substring(4, n.indexOf('/', 4));
                        if (skipDir(dir)) continue;
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        res.put(n, data);
                        // Macros are collected from every values folder of this archive before the
                        // second loop rewrites any XML, so a use resolves whatever the entry
                        // order.
                        if (dir.startsWith("values")) collectMacros(new String(data, StandardCharsets.UTF_8));
                    } else if (n.startsWith("assets/")) {
                        // Strips the assets/ prefix; all archives share one assets tree, and a
                        // later archive with the same path overwrites the earlier file.
                        Path out = target.resolve("aar-assets").resolve(n.substring(7));
                        Files.createDirectories(out.getParent());
                        Files.write(out, zip.getInputStream(e).readAllBytes());
                    }
                }
                for (Map.Entry<String, byte[]> r : res.entrySet()) {
                    String n = r.getKey(), dir = n.substring(4, n.indexOf('/', 4));
                    Path out = resRoot.resolve(name).resolve(n);
                    Files.createDirectories(out.getParent());
                    byte[] data = r.getValue();
                    // Only .xml files are rewritten, and files under values folders also get the
                    // values-only rules; images and other files are copied byte for byte.
                    if (n.endsWith(".xml")) data = fixXml(new String(data, StandardCharsets.UTF_8), dir.startsWith("values")).getBytes(StandardCharsets.UTF_8);
                    Files.write(out, data);
                    hasRes = true;
                }
                if (hasRes) resDirs.add(resRoot.resolve(name).resolve("res").toString());
            }
        }
        // Duplicate packages are dropped and first-seen order is kept, e.g. a, b, a is written as
        // a:b.
        Files.writeString(target.resolve("aar-packages.txt"), String.join(":", new LinkedHashSet<>(packages)));
        Files.writeString(target.resolve("aar-res-dirs.txt"), String.join("\n", resDirs));
        System.out.println("AarUnpack: " + files.size() + " AARs, " + seenClasses.size() + " classes, "
                + duplicates + " duplicate classes skipped, " + resDirs.size() + " res dirs");
    }

    /**
     * Example: values-v31 matches with 31 and is skipped, while drawable-v21 and plain values are
     * kept, since the -vN suffix must end the name.
     */
    static boolean skipDir(String dir) {
        Matcher m = Pattern.compile("-v(\\d+)$").matcher(dir);
        return m.find() && Integer.parseInt(m.group(1)) > MAX_API;
    }

    static void unpackJar(InputStream in, Path classes) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/") && !n.endsWith(".kotlin_module")) continue;
            // Set.add returns false for a name already written, including non-class resources, so
            // the first jar to carry a name wins.
            if (!seenClasses.add(n)) { duplicates++; continue; }
            Path out = classes.resolve(n);
            Files.createDirectories(out.getParent());
            Files.write(out, z.readAllBytes());
        }
    }

    /** Rewrites aapt2-era resources into what aapt v1 accepts. */
    static String fixXml(String x, boolean values) {
        // In values files, self-closing or empty id elements become item elements of type id, and
        // macro definitions are removed. A dimen whose value ends in %, e.g. 50%, becomes a dimen
        // item with format fraction.
        if (values) {
            x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            x = MACRO.matcher(x).replaceAll("");
            x = x.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([0-9.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            x = fixStyleables(x);
        } else {
            // Outside values, a reference to @id/x becomes @+id/x, which declares the id where it
            // is used.
            x = x.replace("\"@id/", "\"@+id/");
        }
        // Runs for every XML file: each @macro/NAME is replaced by the collected value, and an
        // unknown name is left as written.
        Matcher use = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(x);
        StringBuilder sb = new StringBuilder();
        while (use.find()) use.appendReplacement(sb, Matcher.quoteReplacement(MACROS.getOrDefault(use.group(1), use.group())));
        use.appendTail(sb);
        return sb.toString();
    }

    static final Map<String, String> MACROS = new HashMap<>();
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");

    static void collectMacros(String x) {
        Matcher mm = MACRO.matcher(x);
        while (mm.find()) MACROS.put(mm.group(1), mm.group(2).trim());
    }

    static String fixStyleables(String x) {
        // (?s) lets .*? span lines; each declare-styleable block is rewritten on its own, and
        // appendTail copies the text outside blocks unchanged.
        Matcher ds = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(x);
        StringBuilder sb = new StringBuilder();
        while (ds.find()) {
            String block = ds.group();
            block = block.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
            Matcher a = Pattern.compile("<attr\\s+name=\"android:([A-Za-z0-9_]+)\"").matcher(block);
            StringBuilder b2 = new StringBuilder();
            while (a.find()) {
                String attr = a.group(1);
                // Example: an attr named android:foo with format color first loses its format. If
                // foo is not in frameworkAttrs, its opening becomes compat_missing_android_foo
                // with format float, and the rest of the element is kept.
                String rep = frameworkAttrs.isEmpty() || frameworkAttrs.contains(attr) ? a.group()
                        : "<attr name=\"compat_missing_android_" + attr + "\" format=\"float\"";
                a.appendReplacement(b2, Matcher.quoteReplacement(rep));
            }
            a.appendTail(b2);
            ds.appendReplacement(sb, Matcher.quoteReplacement(b2.toString()));
        }
        ds.appendTail(sb);
        return sb.toString();
    }

    static void loadFrameworkAttrs(String apk) {
        try {
            Process p = new ProcessBuilder("aapt", "dump", "resources", apk).redirectErrorStream(true).start();
            BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
            Pattern pat = Pattern.compile("spec resource 0x0101\\S* android:attr/([A-Za-z0-9_]+)");
            // The output is read to its end before waitFor, so the child process can't stall on a
            // full pipe.
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = pat.matcher(line);
                if (m.find()) frameworkAttrs.add(m.group(1));
            }
            p.waitFor();
        } catch (Exception e) {
            System.err.println("AarUnpack: no framework attribute list: " + e);
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order puts children before their parents, so each directory is already
            // empty when its delete runs; a failed delete returns false and is ignored.
            s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }
}
