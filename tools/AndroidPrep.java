/*
 * Turns the AARs that Maven copied into target/aars into class files and resources that the build
 * and the Robolectric tests can use. main walks the scope folders and their AARs in sorted order.
 * It unpacks each AAR into target/aar-unpacked only when its .done marker is missing or older than
 * the AAR. For scopes other than test, it gathers the res folders and manifest packages into two
 * lists. Those lists shape a single aapt command, and its R.java output and the Robolectric config
 * reach their places through writeIfChanged; unzip does the extraction for both the AARs and the
 * jars inside them.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step run by Maven (exec-maven-plugin, generate-sources) with the JDK's source launcher:
 * java tools/AndroidPrep.java <project dir> <framework-res.apk>
 *
 * Maven resolves AARs but puts none on a class path. This unpacks the AARs that
 * maven-dependency-plugin copied into target/aars/<scope>/, puts their classes.jar and libs/*.jar
 * into target/classes (test scope: target/test-classes), runs Debian's aapt once over the app's
 * and the AARs' resources (R.java for the app and each library package, and the resource APK),
 * and writes the test_config.properties that Robolectric's binary resources mode reads.
 */
public class AndroidPrep {
    /**
     * Needs both arguments, and target/aars must exist: Files.list throws NoSuchFileException for
     * a missing folder.
     */
    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        Path target = base.resolve("target");
        Path unpacked = target.resolve("aar-unpacked");
        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // Only the first package="..." match in each AAR manifest is used, so
        // package="com.example.lib" gives com.example.lib.
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");

        try (Stream<Path> scopes = Files.list(target.resolve("aars"))) {
            // Sorting the scopes and, below, the AARs fixes the order of resDirs, and aapt lets
            // earlier -S folders win.
            for (Path scopeDir : (Iterable<Path>) scopes.sorted()::iterator) {
                boolean test = scopeDir.getFileName().toString().equals("test");
                Path classes = target.resolve(test ? "test-classes" : "classes");
                File[] aars = scopeDir.toFile().listFiles((d, n) -> n.endsWith(".aar"));
                Arrays.sort(aars);
                for (File aar : aars) {
                    // foo-1.0.aar unpacks to target/aar-unpacked/foo-1.0.
                    Path out = unpacked.resolve(aar.getName().replaceAll("\\.aar$", ""));
                    Path done = out.resolve(".done");
                    // An AAR saved after its .done marker, e.g. at 2000 ms against a marker at
                    // 1000 ms, is unpacked again; otherwise its earlier output is reused.
                    if (!Files.exists(done) || Files.getLastModifiedTime(done).toMillis() < aar.lastModified()) {
                        unzip(aar.toPath(), out);
                        List<Path> jars = new ArrayList<>();
                        // Added even when the AAR has no classes.jar; the existence check below
                        // skips it then.
                        jars.add(out.resolve("classes.jar"));
                        if (Files.isDirectory(out.resolve("libs"))) {
                            try (Stream<Path> libs = Files.list(out.resolve("libs"))) {
                                libs.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                            }
                        }
                        for (Path jar : jars) {
                            if (Files.exists(jar)) {
                                // Every jar of one scope lands in the same class folder, and a
                                // later jar's entry replaces an earlier one with the same path.
                                unzip(jar, classes);
                            }
                        }
                        // Written only after all jars are unpacked, so a run that fails midway
                        // leaves no marker and the next run redoes this AAR.
                        Files.write(done, new byte[0]);
                    }
                    // Test-scope AARs still get their classes unpacked above, but their resources
                    // and packages never reach aapt.
                    if (test) {
                        continue;
                    }
                    Path res = out.resolve("res");
                    if (Files.isDirectory(res)) {
                        try (Stream<Path> content = Files.list(res)) {
                            // An empty res folder is not passed as -S.
                            if (content.findAny().isPresent()) {
                                resDirs.add(res.toString());
                            }
                        }
                    }
                    Path manifest = out.resolve("AndroidManifest.xml");
                    if (Files.exists(manifest)) {
                        Matcher m = pkg.matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
                        // A package shared by several AARs is listed once, in first-seen order.
                        if (m.find() && !packages.contains(m.group(1))) {
                            packages.add(m.group(1));
                        }
                    }
                }
            }
        }

        Path gen = target.resolve("aapt-gen");
        Path apk = target.resolve("resources.ap_");
        Files.createDirectories(gen);
        // -m puts R.java under package folders in gen, -f overwrites the APK, and the app's own
        // res comes first so its resources take precedence over any AAR's.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "--custom-package", "com.syvolin.pinyin", "-J", gen.toString(), "-F", apk.toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        cmd.add("-A");
        cmd.add(base.resolve("src/main/assets").toString());
        if (!packages.isEmpty()) {
            // aapt writes one extra R.java per package in this colon-joined list, e.g. "a.b:c.d".
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        // inheritIO sends aapt's output to Maven's console, and waitFor blocks until it exits.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }

        // Only the R.java files: aapt also writes a Manifest.java for the declared permission,
        // and the project keeps its own.
        Path rOut = target.resolve("generated-sources/r");
        try (Stream<Path> files = Files.walk(gen)) {
            // Files such as com/syvolin/pinyin/R.java keep their package path relative to gen
            // under generated-sources/r.
            for (Path f : (Iterable<Path>) files.filter(p -> p.getFileName().toString().equals("R.java"))::iterator) {
                writeIfChanged(rOut.resolve(gen.relativize(f)), Files.readAllBytes(f));
            }
        }

        // These keys point Robolectric at the app manifest, the assets, the APK that aapt just
        // built, and the app's R package.
        String config = "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + base.resolve("src/main/assets") + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=com.syvolin.pinyin\n";
        writeIfChanged(target.resolve("test-classes/com/android/tools/test_config.properties"),
                config.getBytes(StandardCharsets.UTF_8));
    }

    /** Unpacks a zip, keeping each entry's time so that javac sees no newer class files. */
    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipFile zf = new ZipFile(zip.toFile())) {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                // normalize folds "..", so an entry like ../x resolves outside dest, fails
                // startsWith and is skipped.
                Path p = dest.resolve(e.getName()).normalize();
                // META-INF entries are dropped, so no jar's manifest or service files reach the
                // class folder.
                if (!p.startsWith(dest) || e.getName().startsWith("META-INF/")) {
                    continue;
                }
                if (e.isDirectory()) {
                    Files.createDirectories(p);
                    continue;
                }
                // Creates the parent folder for file entries whose directory entry is missing or
                // comes later in the zip.
                Files.createDirectories(p.getParent());
                try (InputStream in = zf.getInputStream(e)) {
                    Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
                }
                Files.setLastModifiedTime(p, FileTime.fromMillis(e.getTime()));
            }
        }
    }

    /**
     * Rewrites only when the bytes differ, so an unchanged file keeps its modification time;
     * parent folders are created for a new file.
     */
    static void writeIfChanged(Path file, byte[] data) throws IOException {
        if (Files.exists(file) && Arrays.equals(Files.readAllBytes(file), data)) {
            return;
        }
        Files.createDirectories(file.getParent());
        Files.write(file, data);
    }
}
