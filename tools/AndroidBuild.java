import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The Android part of the Maven build, in one JDK-only file (run as `java tools/AndroidBuild.java ...`,
 * from exec-maven-plugin in generate-sources).
 *
 * 0. Sources: see copySources.
 * 1. AAR classes: classes.jar and libs/*.jar of every compile-scope AAR are exploded into target/classes
 *    (so kotlinc/javac/surefire see them), of test-only AARs into target/test-classes.
 * 2. AAR resources: res/, R.txt, AndroidManifest.xml of each AAR go to target/android/aar/NAME/; their XML is
 *    rewritten for Debian's aapt 1, which predates aapt2's syntax: <id name> becomes <item type="id">, <macro>s
 *    are inlined, repeated or re-formatted android: attrs in declare-styleable are cleaned, percent <dimen>s
 *    become fraction items and unitless ones float items, and every @+id is declared in values first (aapt 1 rejects forward @id references).
 *    The manifests of the AARs are merged into the app's (target/android/manifest/AndroidManifest.xml).
 * 3. aapt 1 links app res + all AAR res (app first, then AARs dependents-first: first -S wins) into
 *    target/android/resources.ap_ (with src/main/assets) and writes the full symbol table (R.txt).
 * 4. R classes: the app package gets every symbol; each AAR package gets the symbols listed in its own R.txt,
 *    with the ids of the linked table. They are compiled (javac API) straight into target/classes.
 * 5. target/test-classes/com/android/tools/test_config.properties points Robolectric (binary resources) at
 *    the linked apk, the manifest and the app package.
 */
public class AndroidBuild {
    static Map<String, String> opt = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (int i = 0; i < args.length; i += 2) opt.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        long t0 = System.currentTimeMillis();
        Path out = Paths.get(req("out"));
        Path classes = Paths.get(req("classes"));
        Path testClasses = Paths.get(req("test-classes"));
        Files.createDirectories(out);
        if (opt.containsKey("sources")) copySources();

        List<Path> mainAars = readList(req("aars"));
        List<Path> testAars = new ArrayList<>(readList(opt.getOrDefault("test-aars", "")));
        testAars.removeAll(mainAars);

        // ---- 1 + 2: explode AARs (skipped when the same AAR list was already exploded) ----
        String stamp = mainAars + "\n" + testAars;
        Path stampFile = out.resolve("aars.stamp");
        boolean fresh = !(Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.isDirectory(classes));
        List<Lib> libs = new ArrayList<>();
        for (Path aar : mainAars) libs.add(new Lib(aar, out.resolve("aar").resolve(baseName(aar))));
        if (fresh) {
            // the AAR list changed (or first build): drop what an earlier list had exploded, then explode anew
            Path listFile = out.resolve("exploded-files.txt");
            if (Files.exists(listFile)) for (String f : Files.readAllLines(listFile)) Files.deleteIfExists(Paths.get(f));
            deleteTree(out.resolve("aar"));
            List<Path> written = new ArrayList<>();
            for (Lib l : libs) { explode(l.aar, classes, written); extractAndroidParts(l); }
            for (Path aar : testAars) explode(aar, testClasses, written);
            Files.write(listFile, written.stream().map(Path::toString).collect(Collectors.toList()));
        }
        for (Lib l : libs) l.load();
        // the app's classes of an earlier build go, so that a file taken out of the build leaves no class behind
        Set<Path> exploded = new HashSet<>();
        for (String f : Files.readAllLines(out.resolve("exploded-files.txt"))) exploded.add(Paths.get(f));
        for (Path dir : List.of(classes, testClasses)) {
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) if (!exploded.contains(f)) Files.delete(f);
            }
        }

        // ---- order: app, then AARs so that a library comes before the libraries it depends on ----
        List<Lib> ordered = order(libs);

        // ---- 2b: make the AAR res digestible for aapt 1 ----
        if (fresh) normalize(ordered);

        // ---- 3: aapt ----
        Path appManifest = Paths.get(req("manifest"));
        String appPackage = manifestPackage(appManifest);
        Path manifest = "false".equals(opt.get("merge-manifests")) ? appManifest
                : mergeManifests(appManifest, ordered, out.resolve("manifest/AndroidManifest.xml"), appPackage);
        Path appRes = Paths.get(req("res"));
        Path apk = out.resolve("resources.ap_");
        Path symbolsDir = out.resolve("symbols");
        Path genDir = out.resolve("aapt-gen");
        deleteTree(symbolsDir); deleteTree(genDir);
        Files.createDirectories(symbolsDir); Files.createDirectories(genDir);
        List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f",
                "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(),
                "-I", req("android-jar"),
                "-F", apk.toString(),
                "-J", genDir.toString(),
                "--output-text-symbols", symbolsDir.toString(),
                "--min-sdk-version", opt.getOrDefault("min-sdk", "24"),
                "--target-sdk-version", opt.getOrDefault("target-sdk", "35")));
        if (Files.isDirectory(appRes)) {
            cmd.add("-S"); cmd.add(appRes.toString());
            // every @+id of the app's res (and every <public type="id">) declared up front, as a second res folder
            Path appIds = out.resolve("app-ids/res");
            deleteTree(appIds.getParent());
            List<Path> appXml;
            try (Stream<Path> st = Files.walk(appRes)) { appXml = st.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
            declareIds(appXml, appIds.resolve("values/aapt1-declared-ids.xml"));
            if (Files.isDirectory(appIds)) { cmd.add("-S"); cmd.add(appIds.toString()); }
        }
        for (Lib l : ordered) if (l.hasRes()) { cmd.add("-S"); cmd.add(l.res().toString()); }
        String assets = opt.get("assets");
        if (assets != null && Files.isDirectory(Paths.get(assets))) { cmd.add("-A"); cmd.add(assets); }
        Files.writeString(out.resolve("aapt-command.txt"), String.join(" \\\n  ", cmd) + "\n");
        Process p;
        try {
            p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        } catch (IOException e) {
            throw new RuntimeException("cannot run '" + cmd.get(0) + "' (Debian: apt-get install aapt; or -Daapt=/path/to/aapt)", e);
        }
        String aaptOut = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (!aaptOut.isBlank()) System.out.println(aaptOut.strip());
        if (rc != 0) throw new RuntimeException("aapt failed (exit " + rc + "); command in " + out.resolve("aapt-command.txt"));

        // ---- 4: R classes ----
        Symbols all = Symbols.parse(symbolsDir.resolve("R.txt"));
        Path rSrc = out.resolve("r-src");
        deleteTree(rSrc);
        List<Path> sources = new ArrayList<>();
        sources.add(all.writeJava(rSrc, appPackage, null));
        Set<String> done = new HashSet<>(Set.of(appPackage));
        // the app's own modules keep their R packages (ynab.auth.R, com.dranebex.ui.R ...): each gets the full table
        for (String pkg : opt.getOrDefault("module-packages", "").split(",")) {
            if (!pkg.isBlank() && done.add(pkg.trim())) sources.add(all.writeJava(rSrc, pkg.trim(), null));
        }
        int missing = 0;
        for (Lib l : ordered) {
            if (l.pkg == null || l.rTxt == null || !done.add(l.pkg)) continue;
            Set<String> wanted = Symbols.names(l.rTxt);
            if (wanted.isEmpty()) continue;
            Set<String> absent = new TreeSet<>(wanted); absent.removeAll(all.keys());
            if (!absent.isEmpty()) {
                missing += absent.size();
                System.out.println("[AndroidBuild] WARNING " + l.name + ": " + absent.size() + " R.txt symbols not in the linked table, e.g. " + absent.stream().limit(5).collect(Collectors.toList()));
            }
            sources.add(all.writeJava(rSrc, l.pkg, wanted));
        }
        compile(sources, classes);

        Files.writeString(stampFile, stamp);

        // ---- 5: Robolectric's build-system properties ----
        Path props = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(props.getParent());
        Files.writeString(props,
                "android_merged_manifest=" + manifest.toAbsolutePath() + "\n" +
                "android_resource_apk=" + apk.toAbsolutePath() + "\n" +
                "android_custom_package=" + appPackage + "\n");
        System.out.printf("[AndroidBuild] %d AARs (%d with res), %d test-only AARs, %d R classes, %d symbols%s, %.1fs%n",
                libs.size(), libs.stream().filter(Lib::hasRes).count(), testAars.size(), sources.size(), all.size(),
                missing > 0 ? " (" + missing + " library symbols missing)" : "", (System.currentTimeMillis() - t0) / 1000.0);
    }

    /**
     * 0. Sources: every file of the --sources roots (path-separated) that not-yet-built.txt does not list (paths
     *    relative to the first root, e.g. ynab/app/App.kt) is copied to --sources-out, which the compilers read.
     */
    static void copySources() throws IOException {
        Path dest = Paths.get(req("sources-out"));
        Set<String> skip = new HashSet<>();
        Path list = Paths.get(req("not-built"));
        if (Files.exists(list)) for (String l : Files.readAllLines(list)) if (!l.isBlank() && !l.startsWith("#")) skip.add(l.trim());
        deleteTree(dest);
        int n = 0;
        String[] roots = req("sources").split(Pattern.quote(File.pathSeparator));
        for (int r = 0; r < roots.length; r++) {
            Path root = Paths.get(roots[r]);
            if (!Files.isDirectory(root)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(root)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
            for (Path f : files) {
                String rel = root.relativize(f).toString().replace(File.separatorChar, '/');
                if (r == 0 && skip.contains(rel)) continue;
                Path t = dest.resolve(rel);
                Files.createDirectories(t.getParent());
                Files.copy(f, t, StandardCopyOption.COPY_ATTRIBUTES);
                n++;
            }
        }
        System.out.printf("[AndroidBuild] %d source files in the build, %d not yet built%n", n, skip.size());
    }

    static String req(String k) {
        String v = opt.get(k);
        if (v == null) throw new IllegalArgumentException("missing --" + k);
        return v;
    }

    static List<Path> readList(String file) throws IOException {
        if (file.isEmpty() || !Files.exists(Paths.get(file))) return List.of();
        String s = Files.readString(Paths.get(file)).trim();
        if (s.isEmpty()) return List.of();
        return Arrays.stream(s.split(Pattern.quote(File.pathSeparator))).map(Paths::get).sorted().collect(Collectors.toList());
    }

    static String baseName(Path aar) {
        return aar.getFileName().toString().replaceFirst("\\.aar$", "");
    }

    // ------------------------------------------------------------------------------------------------
    static class Lib {
        final Path aar, dir;
        final String name;
        String pkg;
        Path rTxt;
        String artifactKey;          // groupId:artifactId, "-android" stripped
        List<String> deps = new ArrayList<>();

        Lib(Path aar, Path dir) { this.aar = aar; this.dir = dir; this.name = baseName(aar); }

        Path res() { return dir.resolve("res"); }

        boolean hasRes() {
            try (Stream<Path> s = Files.exists(res()) ? Files.walk(res()) : Stream.empty()) {
                return s.anyMatch(Files::isRegularFile);
            } catch (IOException e) { throw new UncheckedIOException(e); }
        }

        void load() throws IOException {
            Path m = dir.resolve("AndroidManifest.xml");
            if (Files.exists(m)) pkg = manifestPackage(m);
            Path r = dir.resolve("R.txt");
            if (Files.exists(r)) rTxt = r;
            // the POM lies next to the AAR in the local repository: groupId/artifactId/version/artifactId-version.aar
            Path pom = aar.resolveSibling(name + ".pom");
            Path verDir = aar.getParent(), artDir = verDir == null ? null : verDir.getParent();
            if (Files.exists(pom) && artDir != null) {
                String text = Files.readString(pom);
                String g = tag(text.replaceAll("(?s)<parent>.*?</parent>", ""), "groupId");
                if (g == null) g = tag(text, "groupId");
                artifactKey = g + ":" + stripKmp(artDir.getFileName().toString());
                String depsBlock = text.replaceAll("(?s)<dependencyManagement>.*?</dependencyManagement>", "");
                Matcher dm = Pattern.compile("(?s)<dependency>(.*?)</dependency>").matcher(depsBlock);
                while (dm.find()) {
                    String d = dm.group(1);
                    String scope = tag(d, "scope");
                    if (scope != null && !scope.equals("compile") && !scope.equals("runtime")) continue;
                    deps.add(tag(d, "groupId") + ":" + stripKmp(tag(d, "artifactId")));
                }
            } else {
                artifactKey = name;
            }
        }
    }

    static String stripKmp(String a) { return a.replaceFirst("-(android|jvm)$", ""); }

    static String tag(String xml, String t) {
        Matcher m = Pattern.compile("<" + t + ">\\s*([^<]*?)\\s*</" + t + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** Dependents before their dependencies (a DFS post-order, reversed); ties broken by name for stability. */
    static List<Lib> order(List<Lib> libs) {
        Map<String, Lib> byKey = new TreeMap<>();
        for (Lib l : libs) byKey.put(l.artifactKey, l);
        List<Lib> post = new ArrayList<>();
        Set<Lib> seen = new HashSet<>();
        for (Lib l : byKey.values()) visit(l, byKey, seen, post);
        Collections.reverse(post);
        return post;
    }

    static void visit(Lib l, Map<String, Lib> byKey, Set<Lib> seen, List<Lib> post) {
        if (!seen.add(l)) return;
        for (String d : new TreeSet<>(l.deps)) { Lib x = byKey.get(d); if (x != null && x != l) visit(x, byKey, seen, post); }
        post.add(l);
    }

    // ------------------------------------------------------------------------------------------------
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";
    static final Set<String> TOP_LEVEL = Set.of("uses-permission", "uses-permission-sdk-23", "permission", "uses-feature");
    static final Set<String> COMPONENTS = Set.of("activity", "activity-alias", "service", "receiver", "provider",
            "meta-data", "uses-library", "property");

    /**
     * A small manifest merger: the libraries' permissions and application components (providers such as
     * androidx.startup's InitializationProvider, services, receivers) are added to the app's manifest; components
     * of the same name are merged child by child; the app's tools:node="remove" wins; ${applicationId} is replaced.
     */
    static Path mergeManifests(Path appManifest, List<Lib> libs, Path outFile, String appPackage) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document app = f.newDocumentBuilder().parse(appManifest.toFile());
        Element root = app.getDocumentElement();
        Element application = firstChild(root, "application");
        if (application == null) { application = app.createElement("application"); root.appendChild(application); }
        Set<String> removed = new HashSet<>();
        collectRemoved(root, "", removed);
        for (Lib l : libs) {
            Path m = l.dir.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            Element lroot = f.newDocumentBuilder().parse(m.toFile()).getDocumentElement();
            for (Element e : children(lroot)) {
                if (TOP_LEVEL.contains(e.getTagName())) mergeElement(root, e, l.pkg, appPackage, removed, "");
            }
            Element lapp = firstChild(lroot, "application");
            if (lapp == null) continue;
            for (Element e : children(lapp)) {
                if (COMPONENTS.contains(e.getTagName())) mergeElement(application, e, l.pkg, appPackage, removed, "application/");
            }
        }
        stripTools(root);
        stripBlankText(root);
        Files.createDirectories(outFile.getParent());
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(app), new StreamResult(outFile.toFile()));
        String text = Files.readString(outFile).replace("${applicationId}", appPackage);
        Files.writeString(outFile, text);
        return outFile;
    }

    static String key(Element e, String prefix) { return prefix + e.getTagName() + ":" + e.getAttributeNS(ANDROID_NS, "name"); }

    static void collectRemoved(Element e, String prefix, Set<String> removed) {
        for (Element c : children(e)) {
            String p = e.getTagName().equals("manifest") ? "" : prefix + e.getTagName() + "/";
            if ("remove".equals(c.getAttributeNS(TOOLS_NS, "node"))) removed.add(key(c, p));
            collectRemoved(c, p, removed);
        }
    }

    static void mergeElement(Element parent, Element libEl, String libPkg, String appPkg, Set<String> removed, String prefix) {
        if (removed.contains(key(libEl, prefix))) return;
        String name = libEl.getAttributeNS(ANDROID_NS, "name");
        if (name.startsWith(".") && libPkg != null) libEl.setAttributeNS(ANDROID_NS, "android:name", libPkg + name);
        name = libEl.getAttributeNS(ANDROID_NS, "name");
        Element existing = null;
        for (Element c : children(parent)) {
            if (c.getTagName().equals(libEl.getTagName()) && resolve(c.getAttributeNS(ANDROID_NS, "name"), appPkg).equals(name)) { existing = c; break; }
        }
        if (existing == null) {
            Node n = parent.getOwnerDocument().importNode(libEl, true);
            for (Element c : children((Element) n)) {   // drop children the app removed, e.g. one startup initializer
                if (removed.contains(key(c, prefix + libEl.getTagName() + "/"))) n.removeChild(c);
            }
            parent.appendChild(n);
        } else {
            for (Element c : children(libEl)) mergeElement(existing, c, libPkg, appPkg, removed, prefix + libEl.getTagName() + "/");
        }
    }

    static void stripBlankText(Node n) {
        for (Node c = n.getFirstChild(); c != null; ) {
            Node next = c.getNextSibling();
            if (c.getNodeType() == Node.TEXT_NODE && c.getTextContent().isBlank()) n.removeChild(c);
            else stripBlankText(c);
            c = next;
        }
    }

    static String resolve(String name, String pkg) { return name.startsWith(".") ? pkg + name : name; }

    static void stripTools(Element e) {
        for (Element c : children(e)) {
            if ("remove".equals(c.getAttributeNS(TOOLS_NS, "node"))) { e.removeChild(c); continue; }
            stripTools(c);
        }
        NamedNodeMap attrs = e.getAttributes();
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Node a = attrs.item(i);
            if (TOOLS_NS.equals(a.getNamespaceURI()) || (a.getNodeName().equals("xmlns:tools"))) e.removeAttributeNode((Attr) a);
        }
    }

    static Element firstChild(Element e, String tag) {
        for (Element c : children(e)) if (c.getTagName().equals(tag)) return c;
        return null;
    }

    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
        return out;
    }

    // ------------------------------------------------------------------------------------------------
    /** Streams classes.jar and libs/*.jar of an AAR (or a plain jar's entries) into dest. */
    static void explode(Path aar, Path dest, List<Path> written) throws IOException {
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream in = new ZipInputStream(z.getInputStream(e))) {
                        for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                            String cn = c.getName();
                            if (c.isDirectory() || cn.equals("META-INF/MANIFEST.MF") || cn.endsWith("module-info.class")
                                    || cn.startsWith("META-INF/versions/") || cn.endsWith(".SF") || cn.endsWith(".RSA")) continue;
                            Path t = safe(dest, cn);
                            Files.createDirectories(t.getParent());
                            Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
                            written.add(t);
                        }
                    }
                }
            }
        }
    }

    static void extractAndroidParts(Lib l) throws IOException {
        try (ZipFile z = new ZipFile(l.aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    Path t = safe(l.dir, n);
                    Files.createDirectories(t.getParent());
                    try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
    }

    static Path safe(Path dir, String entry) {
        Path t = dir.resolve(entry).normalize();
        if (!t.startsWith(dir.normalize())) throw new IllegalArgumentException("bad zip entry " + entry);
        return t;
    }

    // ------------------------------------------------------------------------------------------------
    static final Pattern MACRO = Pattern.compile("(?s)<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    static final Pattern ID_TAG_BODY = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>");
    static final Pattern STYLEABLE = Pattern.compile("(?s)(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)");
    static final Pattern STYLEABLE_ATTR = Pattern.compile("(?s)<attr\\b[^>]*?\\bname=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)");
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
    static final Pattern BARE_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+)\\s*</dimen>");

    /** Rewrites aapt2-only syntax in the AARs' res so that aapt 1 accepts it. */
    static void normalize(List<Lib> libs) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> xmls = new ArrayList<>();
        for (Lib l : libs) {
            if (!Files.isDirectory(l.res())) continue;
            try (Stream<Path> s = Files.walk(l.res())) {
                s.filter(f -> f.toString().endsWith(".xml")).forEach(xmls::add);
            }
        }
        for (Path f : xmls) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : xmls) {
            String s = Files.readString(f), o = s;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            if (values) {
                s = MACRO.matcher(s).replaceAll("");
                s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
                s = ID_TAG_BODY.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
                s = dedupeStyleableAttrs(s);
                s = FRACTION_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                s = BARE_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"float\">$2</item>");
            }
            for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
                s = MACRO_REF.matcher(s).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            }
            if (!s.equals(o)) Files.writeString(f, s);
        }
        for (Lib l : libs) {
            if (!Files.isDirectory(l.res())) continue;
            List<Path> own = xmls.stream().filter(x -> x.startsWith(l.res())).collect(Collectors.toList());
            declareIds(own, l.res().resolve("values/aapt1-declared-ids.xml"));
        }
    }

    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("(<attr\\s+)format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")");
    static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)|<public\\s+type=\"id\"\\s+name=\"([A-Za-z0-9_.]+)\"");

    /** aapt 1 wants an id declared before a layout refers to it with @id/ (aapt2 does not): declare every @+id up front. */
    static void declareIds(List<Path> xmls, Path valuesFile) throws IOException {
        Set<String> ids = new TreeSet<>();
        for (Path f : xmls) {
            Matcher m = PLUS_ID.matcher(Files.readString(f));
            while (m.find()) ids.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        if (ids.isEmpty()) return;
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) b.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.createDirectories(valuesFile.getParent());
        Files.writeString(valuesFile, b.append("</resources>\n"));
    }

    static String dedupeStyleableAttrs(String s) {
        Matcher m = STYLEABLE.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            Set<String> seen = new HashSet<>();
            Matcher a = STYLEABLE_ATTR.matcher(m.group(2));
            StringBuilder body = new StringBuilder();
            while (a.find()) {
                String attr = ANDROID_ATTR_FORMAT.matcher(a.group()).replaceAll("$1$2");   // no format on android: attrs
                a.appendReplacement(body, seen.add(a.group(1)) ? Matcher.quoteReplacement(attr) : "");
            }
            a.appendTail(body);
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + body + m.group(3)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // ------------------------------------------------------------------------------------------------
    static class Symbols {
        // key "type/name" -> {javaType, value}
        final Map<String, String[]> map = new LinkedHashMap<>();

        static Symbols parse(Path rTxt) throws IOException {
            Symbols s = new Symbols();
            for (String line : Files.readAllLines(rTxt)) {
                String[] p = line.trim().split("\\s+", 4);
                if (p.length < 4) continue;
                s.map.put(p[1] + "/" + p[2], new String[]{p[0], p[3]});
            }
            return s;
        }

        static Set<String> names(Path rTxt) throws IOException {
            Set<String> out = new LinkedHashSet<>();
            for (String line : Files.readAllLines(rTxt)) {
                String[] p = line.trim().split("\\s+", 4);
                if (p.length >= 3) out.add(p[1] + "/" + p[2]);
            }
            return out;
        }

        Set<String> keys() { return map.keySet(); }
        int size() { return map.size(); }

        Path writeJava(Path root, String pkg, Set<String> only) throws IOException {
            Map<String, StringBuilder> types = new TreeMap<>();
            for (Map.Entry<String, String[]> e : map.entrySet()) {
                if (only != null && !only.contains(e.getKey())) continue;
                String[] tn = e.getKey().split("/", 2);
                String jt = e.getValue()[0], v = e.getValue()[1];
                StringBuilder b = types.computeIfAbsent(tn[0], k -> new StringBuilder());
                if (jt.equals("int[]")) b.append("    public static final int[] ").append(tn[1]).append(" = ").append(v).append(";\n");
                else b.append("    public static final int ").append(tn[1]).append(" = ").append(v).append(";\n");
            }
            StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n  private R() {}\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet())
                src.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey()).append("() {}\n").append(t.getValue()).append("  }\n");
            src.append("}\n");
            Path f = root.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, src);
            return f;
        }
    }

    static void compile(List<Path> sources, Path classes) throws IOException {
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            Files.createDirectories(classes);
            List<String> options = List.of("-d", classes.toString(), "--release", "17", "-nowarn", "-g:none", "-implicit:none", "-proc:none");
            boolean ok = javac.getTask(null, fm, null, options, null, fm.getJavaFileObjectsFromPaths(sources)).call();
            if (!ok) throw new RuntimeException("javac failed on the R classes");
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
