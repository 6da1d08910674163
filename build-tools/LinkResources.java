// Build step (run by pom.xml in generate-sources): unpacks the AARs, puts their classes on the class path,
// links src/main/res with the AARs' res through Debian's aapt 1, and tells Robolectric where the result is.
// aapt 1 forces type 0x01 to be attr, while R.java has anim there: the link pins anim at 0x04 and the type ids
// 0x01 and 0x04 are then swapped in resources.arsc, in the compiled XML files and in the generated R classes.
import java.io.*;
import java.nio.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class LinkResources {
    /**
     * Framework resources given to aapt with -I, so android: references resolve without being
     * packed into the output.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String APP_PACKAGE = "com.renmedor.cryptoscience";

    public static void main(String[] args) throws Exception {
        // Arguments are the project base, the folder of .aar files and the output folder for
        // generated R sources.
        Path base = Paths.get(args[0]), aars = Paths.get(args[1]), gen = Paths.get(args[2]);
        Path target = base.resolve("target"), unpacked = target.resolve("aar-unpacked"), classes = target.resolve("classes");
        Path appRes = target.resolve("res-app"), apk = target.resolve("resources.ap_");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // Output is cleared first: copyTree will not overwrite files, and stale R sources or
        // unpacked libraries would otherwise linger.
        delete(unpacked); delete(appRes); delete(gen);
        Files.createDirectories(classes);

        // The app's res is the first -S and library res folders follow it; --auto-add-overlay lets
        // them add resources the app lacks.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-S", appRes.toString()));
        List<String> packages = new ArrayList<>();
        List<Path> aarFiles;
        // Sorted so the link order is the same on each run; a later jar overwrites same-named
        // classes of an earlier one.
        try (Stream<Path> s = Files.list(aars)) { aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : aarFiles) {
            Path dir = unpacked.resolve(aar.getFileName().toString().replace(".aar", ""));
            unzip(aar, dir);
            for (Path jar : jars(dir)) unzip(jar, classes);
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) { fixLibraryRes(res); command.add("-S"); command.add(res.toString()); }
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            // A library goes to --extra-packages only when its manifest declares a package and it
            // ships res. A missing AndroidManifest.xml makes readString throw.
            if (m.find() && Files.isDirectory(res)) packages.add(m.group(1));
        }
        copyTree(base.resolve("src/main/res"), appRes);
        Path pub = appRes.resolve("values/public.xml");
        // Pins anim to type 0x04 for the link: id="0x7f010003" after type="anim" becomes
        // 0x7f040003. Java reads $104 as $1 followed by 04, since there is no group 10.
        if (Files.exists(pub)) Files.writeString(pub, Files.readString(pub).replaceAll("(type=\"anim\"[^>]*id=\"0x7f)01", "$104"));
        Files.createDirectories(gen);
        command.addAll(List.of("-I", FRAMEWORK, "-J", gen.toString(), "-F", apk.toString(), "--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(command).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Only the library R classes stay in gen, and Files.delete throws if aapt wrote no app
        // R.java.
        Files.delete(gen.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java"));

        // After both swaps, anim is 0x01 and attr is 0x04, in the apk and in the library R sources
        // alike.
        patchApk(apk);
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path r : s.filter(f -> f.toString().endsWith(".java")).collect(Collectors.toList())) {
                // For example, 0x7f040002 becomes 0x7f010002; literals of other types are
                // untouched.
                Matcher m = Pattern.compile("0x7f0([14])([0-9a-fA-F]{4})").matcher(Files.readString(r));
                Files.writeString(r, m.replaceAll(x -> "0x7f0" + (x.group(1).equals("1") ? "4" : "1") + x.group(2)));
            }
        }
        // Placed in the classes output so Robolectric finds it on the test class path.
        Path config = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest.toAbsolutePath() + "\nandroid_resource_apk="
                + apk.toAbsolutePath() + "\nandroid_custom_package=" + APP_PACKAGE + "\n");
    }

    static List<Path> jars(Path dir) throws IOException {
        List<Path> list = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) list.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(f -> f.toString().endsWith(".jar")).forEach(list::add); }
        return list;
    }

    /** Textual fixes for library XML that aapt 1 rejects. */
    static void fixLibraryRes(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String t = Files.readString(f), o = t;
                // References written as @id become @+id, and <id> elements become <item
                // type="id">, with the whitespace after <id replaced by one space.
                t = t.replace("\"@id/", "\"@+id/").replaceAll("<id\\s", "<item type=\"id\" ").replace("</id>", "</item>");
                // Strips format from <attr> tags named android:...; quoteReplacement keeps any $
                // or backslash in the tag literal.
                t = Pattern.compile("<attr [^>]*name=\"android:[^>]*>").matcher(t)
                        .replaceAll(m -> Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                if (!t.equals(o)) Files.writeString(f, t);
            }
        }
    }

    /**
     * Acts only on package 0x7f, types 1 and 4: 0x7f010005 gives 0x7f040005 and back, while
     * 0x01010000 and 0x7f020005 come back unchanged.
     */
    static int swap(int v) {
        if ((v >>> 24) != 0x7f) return v;
        int t = (v >>> 16) & 0xff;
        return t == 1 ? (v & 0xff00ffff) | 0x40000 : t == 4 ? (v & 0xff00ffff) | 0x10000 : v;
    }

    /**
     * These data types hold a resource id: reference, attribute and their dynamic forms.
     */
    static boolean isReference(int dataType) { return dataType == 1 || dataType == 2 || dataType == 7 || dataType == 8; }

    /**
     * Res_value keeps its data type at +3 and its data at +4. Plain numbers are kept even when
     * they look like 0x7f01xxxx.
     */
    static void swapValue(ByteBuffer b, int at) { // at: Res_value start
        if (isReference(b.get(at + 3) & 0xff)) b.putInt(at + 4, swap(b.getInt(at + 4)));
    }

    /**
     * Every entry is copied into resources.tmp, with resources.arsc and binary XML (first chunk
     * 0x0003) patched in memory; the tmp file then replaces the apk.
     */
    static void patchApk(Path apk) throws IOException {
        Path tmp = apk.resolveSibling("resources.tmp");
        try (ZipFile in = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data = in.getInputStream(e).readAllBytes();
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) patchTable(b);
                else if (e.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) patchXml(b);
                ZipEntry n = new ZipEntry(e.getName());
                // ZipOutputStream needs the size and CRC before a STORED entry is written; other
                // entries use its default deflate.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32(); crc.update(data);
                    n.setMethod(ZipEntry.STORED); n.setSize(data.length); n.setCompressedSize(data.length); n.setCrc(crc.getValue());
                }
                out.putNextEntry(n); out.write(data); out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static void patchTable(ByteBuffer b) {
        // Walks the top-level chunks, starting at the header size read at +2 and stepping by each
        // chunk's size; only packages (0x0200) are patched.
        int pos = b.getShort(2);
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0200) patchPackage(b, pos);
            pos += size;
        }
    }

    static void patchPackage(ByteBuffer b, int pkg) {
        int header = b.getShort(pkg + 2), end = pkg + b.getInt(pkg + 4);
        // An 8-byte chunk header, a 4-byte id and a 256-byte name put the typeStrings offset at
        // +268.
        int pool = pkg + b.getInt(pkg + 268); // typeStrings: names of types 1, 2, ... in order
        // The offsets array follows the pool header. Slots 0 and 3 name types 1 and 4, and these
        // two are swapped.
        int offsets = pool + (b.getShort(pool + 2) & 0xffff);
        int first = b.getInt(offsets);
        b.putInt(offsets, b.getInt(offsets + 12));
        b.putInt(offsets + 12, first);
        // Swapping two names can break the order, so the sorted flag, bit 0, is cleared.
        b.putInt(pool + 16, b.getInt(pool + 16) & ~1); // no longer sorted
        for (int pos = pkg + header; pos < end; pos += b.getInt(pos + 4)) {
            int type = b.getShort(pos) & 0xffff;
            if (type != 0x0201 && type != 0x0202) continue;
            // Type spec (0x0202) and type (0x0201) chunks keep the type id at +8. Id 1 goes
            // through swap as 0x7f010000 and comes back as 4.
            b.put(pos + 8, (byte) (swap(0x7f000000 | (b.get(pos + 8) << 16)) >>> 16));
            if (type == 0x0202) continue;
            // The entry count is at +12 and the entries start at +16, with the offset table right
            // after the header; -1 marks a missing entry.
            int count = b.getInt(pos + 12), entries = pos + b.getInt(pos + 16), table = pos + (b.getShort(pos + 2) & 0xffff);
            for (int i = 0; i < count; i++) {
                int off = b.getInt(table + 4 * i);
                if (off == -1) continue;
                int entry = entries + off, entrySize = b.getShort(entry) & 0xffff;
                // Flag bit 0 marks a map entry; a simple entry's Res_value follows its header.
                if ((b.getShort(entry + 2) & 1) == 0) { swapValue(b, entry + entrySize); continue; }
                // A map entry has its parent at +8 and its count at +12, then 12-byte maps, each
                // an attribute id followed by a Res_value.
                b.putInt(entry + 8, swap(b.getInt(entry + 8)));
                int maps = b.getInt(entry + 12);
                for (int m = 0, map = entry + entrySize; m < maps; m++, map += 12) {
                    b.putInt(map, swap(b.getInt(map)));
                    swapValue(b, map + 4);
                }
            }
        }
    }

    static void patchXml(ByteBuffer b) {
        for (int pos = b.getShort(2); pos < b.limit(); pos += b.getInt(pos + 4)) {
            int type = b.getShort(pos) & 0xffff, header = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0180) {
                // Resource map (0x0180): one attribute id per 4 bytes.
                for (int i = pos + header; i < pos + size; i += 4) b.putInt(i, swap(b.getInt(i)));
            } else if (type == 0x0102) {
                // Start element (0x0102): attribute start, size and count sit at +8, +10 and +12
                // of the extension; each attribute's Res_value is at its +12.
                int ext = pos + header, start = b.getShort(ext + 8) & 0xffff, step = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                for (int a = 0; a < count; a++) swapValue(b, ext + start + a * step + 12);
            } else if (type == 0x0104) {
                // CDATA (0x0104): a string index, then a Res_value.
                swapValue(b, pos + header + 4);
            }
        }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // Directory entries are skipped, as are entries whose normalized path leaves dir,
                // such as ../x.
                if (e.isDirectory() || !out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.collect(Collectors.toList())) {
                Path t = to.resolve(from.relativize(f).toString());
                // The walk lists a folder before its contents; an existing target makes Files.copy
                // throw.
                if (Files.isDirectory(f)) Files.createDirectories(t); else Files.copy(f, t);
            }
        }
    }

    static void delete(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parents, so each folder is empty when it is
            // deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
