/*
 * Prepares Android code for a plain JVM build in a fixed order: main links every source file into
 * target/src, unpacks each listed AAR and copies its classes, then passes every unpacked folder to
 * linkResources. linkResources runs aapt twice, once for a one-attribute apk and once for the
 * app's and AARs' rewritten resources, then writes R classes into target/src beside the links.
 * copyRes does the rewriting and reports navigation graph names back. Marker files let reruns skip
 * AARs already unpacked or copied, while target/src and target/aapt are rebuilt each run.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build, run by exec-maven-plugin before compiling:
 * - lays out target/src: every file of src/main/java and stubs/app (symbolic links);
 * - unpacks the AARs (lists written by maven-dependency-plugin): their classes into target/classes, or
 *   target/test-classes for test-only ones;
 * - links src/main/res with the AARs' resources through Debian's aapt against Debian's framework-res.apk into
 *   target/resources.ap_, writes R for the app's packages and for each AAR's package, and the merged manifest and
 *   com/android/tools/test_config.properties that Robolectric reads.
 */
public class AndroidBuild {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Entry 0 replaces ${applicationId} and is Robolectric's custom package; the rest go to aapt
     * as --extra-packages. An aapt R.java is read for every entry, and an AAR with one of these
     * packages gets no R of its own.
     */
    static final String[] APP_PACKAGES = {"com.galrebex.vida.qrscanner", "com.galrebex.vida.melletia", "com.galrebex.vida.zallalio"};
    /**
     * Set by main before any other method runs; the others resolve paths against them and would
     * fail on null if called first.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        // Must come first: it deletes target/src, where linkResources later writes the R classes.
        layOutSources();
        // Membership in main decides classes over test-classes by Path equality, so both lists
        // must spell a path alike.
        List<Path> main = aars("aars-main.txt"), all = aars("aars-all.txt");
        List<Path> unpacked = new ArrayList<>();
        for (Path aar : all) {
            // The folder takes the file name without .aar, e.g. core-1.0.aar unpacks into
            // target/aar/core-1.0.
            Path dir = target.resolve("aar").resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            // .done is created only after unzip returns, so an unpack that threw leaves no marker
            // and the next run clears the folder and unpacks again.
            if (!Files.exists(dir.resolve(".done"))) {
                unzip(aar, dir);
                Files.createFile(dir.resolve(".done"));
            }
            Path classes = target.resolve(main.contains(aar) ? "classes" : "test-classes");
            // One stamp per AAR and destination, so an AAR moving from test-only to main is copied
            // into classes too; the copy in test-classes stays.
            Path stamp = classes.resolve(".aar-" + dir.getFileName());
            if (!Files.exists(stamp)) {
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs")))
                    try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
                for (Path jar : jars) unzipClasses(jar, classes);
                // Needed for an AAR with no jars, where no copy created the folder, since
                // createFile wants its parent to exist.
                Files.createDirectories(classes);
                Files.createFile(stamp);
            }
            // Added even when nothing was unpacked this run, because resources are relinked every
            // time.
            unpacked.add(dir);
        }
        linkResources(unpacked);
    }

    /**
     * One symbolic link per file: edits to existing sources show without rerunning, but the same
     * relative path under both roots makes createSymbolicLink throw FileAlreadyExistsException, so
     * a stub cannot shadow a main source.
     */
    static void layOutSources() throws IOException {
        Path src = target.resolve("src");
        deleteTree(src);
        for (Path root : new Path[]{base.resolve("src/main/java"), base.resolve("stubs/app")}) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    String rel = root.relativize(f).toString();
                    Path link = src.resolve(rel);
                    Files.createDirectories(link.getParent());
                    Files.createSymbolicLink(link, f);
                }
            }
        }
    }

    /**
     * The file holds one line of paths joined by the platform path separator, ':' on Unix; a blank
     * file gives an empty list, a missing one throws NoSuchFileException.
     */
    static List<Path> aars(String name) throws IOException {
        String cp = Files.readString(target.resolve(name)).trim();
        List<Path> out = new ArrayList<>();
        if (!cp.isEmpty()) for (String p : cp.split(File.pathSeparator)) out.add(Paths.get(p));
        return out;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        deleteTree(dir);
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves dir, such as ../x, are skipped; each copy
                // reads only the current entry.
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Unlike unzip it keeps what dir holds, since many jars share one classes folder; a later jar
     * overwrites a file at the same path.
     */
    static void unzipClasses(Path jar, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // && binds tighter than ||, so META-INF entries are skipped unless under
                // META-INF/services/ or ending in .kotlin_module: META-INF/MANIFEST.MF is dropped,
                // META-INF/main.kotlin_module kept.
                if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/") && !n.endsWith(".kotlin_module")) continue;
                Path out = dir.resolve(n).normalize();
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Order matters: the lstar apk must exist before the main run includes it, the merged manifest
     * must be written before that run reads it through -M, and the R.txt that run writes supplies
     * every id used afterwards.
     */
    static void linkResources(List<Path> aars) throws Exception {
        Path work = target.resolve("aapt");
        deleteTree(work);
        Files.createDirectories(work);
        // The API 29 framework lacks android:lStar (API 31), which androidx.core's colour state lists use.
        Path lstar = work.resolve("lstar");
        write(lstar.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>");
        write(lstar.resolve("res/values/attrs.xml"), "<resources><attr name=\"lStar\" format=\"float\"/><public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/></resources>");
        run("aapt", "package", "-f", "-x", "-M", lstar.resolve("AndroidManifest.xml").toString(), "-S", lstar.resolve("res").toString(),
                "-I", FRAMEWORK, "-F", lstar.resolve("lstar.apk").toString());

        // The app's resources; aapt v1 has no navigation type, so graphs are linked as xml and R gets a navigation class.
        Path appRes = work.resolve("res-app");
        List<String> graphs = new ArrayList<>();
        copyRes(base.resolve("src/main/res"), appRes, graphs);
        // aapt v1 takes the first match among -S folders from left to right, so the app's
        // resources, added first, win over an AAR's of the same name, and earlier AARs over later
        // ones.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", target.resolve("AndroidManifest.xml").toString(), "-I", FRAMEWORK, "-I", lstar.resolve("lstar.apk").toString(),
                "-F", target.resolve("resources.ap_").toString(), "-J", work.resolve("gen").toString(),
                "--output-text-symbols", work.toString(), "--extra-packages", String.join(":", Arrays.asList(APP_PACKAGES).subList(1, APP_PACKAGES.length)),
                "-S", appRes.toString()));
        // putIfAbsent keeps the first AAR for a package; LinkedHashMap keeps list order.
        Map<String, Path> libraries = new LinkedHashMap<>();
        // The AARs' activities, providers and services, one element a name with the meta-data of all (what the
        // manifest merger does for Firebase's component registrars and androidx.startup's initializers).
        Map<String, String> components = new LinkedHashMap<>();
        // The first android:name lies in the opening tag when that tag has one, so it names the
        // component, not a meta-data child.
        Pattern named = Pattern.compile("android:name=\"([^\"]+)\"");
        for (Path aar : aars) {
            Path manifest = aar.resolve("AndroidManifest.xml");
            if (!Files.exists(manifest)) continue;
            String m = Files.readString(manifest);
            Matcher pkg = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
            if (pkg.find() && Files.exists(aar.resolve("R.txt")) && Files.size(aar.resolve("R.txt")) > 0) libraries.putIfAbsent(pkg.group(1), aar.resolve("R.txt"));
            // Matches a self-closing element, or one with a body up to the first closing tag of
            // the same kind (\2), across lines through DOTALL.
            Matcher c = Pattern.compile("<(activity|provider|service)\\b[^>]*/>|<(activity|provider|service)\\b[^>]*[^/]>.*?</\\2>", Pattern.DOTALL).matcher(m);
            while (c.find()) {
                Matcher n = named.matcher(c.group());
                if (!n.find()) continue;
                String old = components.get(n.group(1)), element = c.group();
                // A later element for a known name adds its text from the first <meta-data up to
                // its closing tag just before the old closing tag: two services S with meta-data A
                // and B become one S with A then B. An old self-closing element, or a new one
                // without meta-data, leaves the old element unchanged.
                if (old != null && element.contains("<meta-data")) {
                    String meta = element.substring(element.indexOf("<meta-data"), element.lastIndexOf("</"));
                    element = old.endsWith("/>") ? old : old.substring(0, old.lastIndexOf("</")) + meta + old.substring(old.lastIndexOf("</"));
                } else if (old != null) element = old;
                components.put(n.group(1), element);
            }
            if (Files.isDirectory(aar.resolve("res")) && hasFiles(aar.resolve("res"))) {
                Path res = work.resolve("res-" + aar.getFileName());
                copyRes(aar.resolve("res"), res, null);
                cmd.add("-S");
                cmd.add(res.toString());
            }
        }
        // The resource apk carries the merged manifest, the one Robolectric reads, as the app's package would.
        String manifest = Files.readString(base.resolve("src/main/AndroidManifest.xml"));
        // The app manifest must contain </application>; otherwise at is -1 and substring throws.
        int at = manifest.lastIndexOf("</application>");
        Path merged = target.resolve("AndroidManifest.xml");
        // ${applicationId} and whitespace-led tools: attributes are handled only in the AARs'
        // text, not in the app's own manifest.
        write(merged, manifest.substring(0, at) + String.join("\n", components.values()).replace("${applicationId}", APP_PACKAGES[0])
                .replaceAll("\\s+tools:\\w+=\"[^\"]*\"", "") + manifest.substring(at));
        Files.createDirectories(work.resolve("gen"));
        run(cmd.toArray(new String[0]));

        // R: the app's packages from aapt, plus a navigation class; each library's package from its R.txt with the final ids.
        Map<String, String> ids = new HashMap<>();
        // A line such as "int layout main 0x7f010000" becomes key "layout main int"; the limit of
        // 4 keeps an int[] value like "{ 0x1, 0x2 }" whole.
        for (String l : Files.readAllLines(work.resolve("R.txt"))) {
            String[] p = l.split(" ", 4);
            ids.put(p[1] + " " + p[2] + " " + p[0], p[3]);
        }
        Path gen = target.resolve("src");
        StringBuilder nav = new StringBuilder("    public static final class navigation {\n");
        // Each graph's field takes the id aapt gave the same file as an xml resource, so
        // R.navigation.nav_main equals R.xml.nav_main.
        for (String g : graphs) nav.append("        public static final int ").append(g).append(" = ").append(ids.get("xml " + g + " int")).append(";\n");
        nav.append("    }\n");
        for (String pkg : APP_PACKAGES) {
            Path r = work.resolve("gen").resolve(pkg.replace('.', '/')).resolve("R.java");
            String java = Files.readString(r);
            int end = java.lastIndexOf('}');
            // The navigation class is spliced in before the class's closing brace, and the result
            // lands in target/src beside the source links.
            write(gen.resolve(pkg.replace('.', '/')).resolve("R.java"), java.substring(0, end) + nav + "}\n");
        }
        for (Map.Entry<String, Path> lib : libraries.entrySet()) {
            if (Arrays.asList(APP_PACKAGES).contains(lib.getKey())) continue;
            Map<String, StringBuilder> classes = new TreeMap<>();
            for (String l : Files.readAllLines(lib.getValue())) {
                String[] p = l.split(" ", 4);
                if (p.length < 4) continue;
                // AAR classes read their package's R, so values are the final ids from the app's
                // R.txt under the same type-name-kind key; a symbol the final link lacks gets 0,
                // or {} for an int[].
                String value = ids.getOrDefault(p[1] + " " + p[2] + " " + p[0], p[0].equals("int") ? "0" : "{}");
                classes.computeIfAbsent(p[1], k -> new StringBuilder()).append("        public static final ").append(p[0]).append(' ')
                        .append(p[2]).append(" = ").append(value).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> c : classes.entrySet())
                java.append("    public static final class ").append(c.getKey()).append(" {\n").append(c.getValue()).append("    }\n");
            write(gen.resolve(lib.getKey().replace('.', '/')).resolve("R.java"), java.append("}\n").toString());
        }

        // Written into test-classes so it is on the test classpath, with absolute paths.
        write(target.resolve("test-classes/com/android/tools/test_config.properties"),
                "android_merged_manifest=" + merged + "\nandroid_resource_apk=" + target.resolve("resources.ap_") + "\nandroid_custom_package=" + APP_PACKAGES[0] + "\n");
    }

    /** Copies a res folder, fitting it to aapt v1 and the API 29 framework. */
    static void copyRes(Path from, Path to, List<String> graphs) throws IOException {
        if (!Files.isDirectory(from)) return;
        // A first pass over all xml files collects macros and percent dimens, so a reference is
        // rewritten even when the definition sits in another file; a later macro of the same name
        // replaces an earlier one.
        Map<String, String> macros = new HashMap<>();
        List<String> fractions = new ArrayList<>();
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
                Matcher d = Pattern.compile("<dimen name=\"([^\"]+)\">[0-9.]+%</dimen>").matcher(Files.readString(f));
                while (d.find()) fractions.add(d.group(1));
            }
        }
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                String folder = f.getParent().getFileName().toString();
                Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(folder);
                // Folders qualified above API 29 are dropped, e.g. values-v31 and
                // drawable-night-v31, while values-v21 stays.
                if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                String name = f.getFileName().toString();
                boolean graph = folder.startsWith("navigation");
                // navigation-land becomes xml-land; names without .xml go to graphs only when a
                // list was given, so only the app's graphs reach R.
                if (graph) {
                    folder = folder.replaceFirst("navigation", "xml");
                    if (graphs != null) graphs.add(name.replaceAll("\\.xml$", ""));
                }
                Path out = to.resolve(folder).resolve(name);
                Files.createDirectories(out.getParent());
                if (!name.endsWith(".xml")) {
                    Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                    continue;
                }
                String x = Files.readString(f, StandardCharsets.UTF_8);
                x = x.replace("@navigation/", "@xml/");
                // <macro name="m">@string/x</macro> is removed and @macro/m becomes @string/x.
                x = x.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
                for (Map.Entry<String, String> m : macros.entrySet()) x = x.replace("@macro/" + m.getKey(), m.getValue());
                x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // <dimen name="w">50%</dimen> becomes <item name="w" type="fraction">50%</item>,
                // and "@dimen/w" as element text, followed by '<', becomes @fraction/w; a
                // reference inside an attribute keeps @dimen.
                for (String fraction : fractions) x = x.replace("@dimen/" + fraction + "<", "@fraction/" + fraction + "<");
                x = x.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item name=\"$1\" type=\"fraction\">$2</item>");
                // Redeclared android: attributes lose their format in either order, e.g. <attr
                // format="color" name="android:textColor"/> becomes <attr
                // name="android:textColor"/>.
                x = x.replaceAll("<attr format=\"[^\"]+\" (name=\"android:)", "<attr $1");
                x = x.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]+\"", "$1");
                // "@id/x" becomes "@+id/x" so aapt creates an id no values file declares.
                if (graph || folder.startsWith("layout")) x = x.replace("\"@id/", "\"@+id/");
                Files.writeString(out, x);
            }
        }
    }

    /**
     * A res tree of empty folders gives false and is not passed to aapt.
     */
    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void write(Path p, String text) throws IOException {
        Files.createDirectories(p.getParent());
        Files.writeString(p, text);
    }

    /**
     * NOFOLLOW_LINKS lets a dangling link count as existing, and Files.walk does not follow links,
     * so links in target/src go without touching their targets; reverse order deletes children
     * before folders.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    /**
     * Output, stderr included, is read to the end before waitFor, so a chatty process cannot stall
     * on a full pipe; it is printed only on a nonzero exit, e.g. "aapt package failed".
     */
    static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            System.err.println(out);
            throw new IllegalStateException(cmd[0] + " " + cmd[1] + " failed");
        }
    }
}
