#!/usr/bin/env python3
"""Prepares the Maven build of this Android app (run by scripts/build.sh before Maven).

1. Android libraries (AARs): Maven puts no AAR on a class path. In a local repository of its own, this step
   rewrites the downloaded POMs (drops <type>aar</type>, turns exact ranges [v] into v), writes the BOM
   com.mivinia.speedtracker.build:android-versions:1 that pins the highest version the graph asks for, repeats
   until the graph is stable, then fetches every AAR and stores its classes.jar (+ libs/*.jar) as the jar of the
   same coordinates. Each AAR's res/, R.txt and manifest are unpacked under target/aar/ for aapt.
2. Resources: Debian's aapt makes R (the app's, and one per library package that has resources) and
   target/resources.apk, which Robolectric reads. res/values/public.xml, derived from the committed
   R.java files, keeps their ids.
3. Sources: copies src/main/java to target/src-in-build, less the files that sources-not-built.txt lists and the
   two committed R.java files, which the generated R stands in for.
"""
import os
import re
import shutil
import subprocess
import sys
import urllib.request
import zipfile
from pathlib import Path

ROOT = Path(__file__).resolve().parent.parent
TARGET = ROOT / "target"
DEPS = TARGET / "deps"
REPO = Path(os.environ.get("SPEEDTRACKER_REPO", Path.home() / ".m2" / "speedtracker")).resolve()
FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
BOM_G, BOM_A, BOM_V = "com.mivinia.speedtracker.build", "android-versions", "1"
COMMITTED_R = ["com/mivinia/speedtracker/R.java", "androidx/core/R.java"]
# R classes of the maker's own libraries, made by aapt like those of the other libraries.
OWN_LIBRARY_PACKAGES = ["com.mivinia.gpstracker", "com.mivinia.sharing", "com.mivinia.libs.analytics"]
MVN = ["mvn", "-B", "-Dmaven.repo.local=" + str(REPO)]


def write_atomic(path, text):
    """Replaces a file by a new one (never writes into a file that a hard-linked copy of the repository shares)."""
    tmp = path.with_name(path.name + ".tmp%d" % os.getpid())
    tmp.write_text(text)
    tmp.replace(path)


def log(msg):
    print("[android_deps] " + msg, flush=True)


def run(cmd, cwd=ROOT, check=True):
    p = subprocess.run(cmd, cwd=cwd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if check and p.returncode != 0:
        sys.stdout.write(p.stdout[-20000:])
        raise SystemExit("command failed: " + " ".join(cmd))
    return p


# ---------------------------------------------------------------- versions

def version_key(v):
    parts = re.split(r"[.\-]", v)
    nums, qual = [], []
    for p in parts:
        if p.isdigit() and not qual:
            nums.append(int(p))
        else:
            qual.append(p.lower())
    q = "".join(qual)
    rank = 3
    for i, name in enumerate(["alpha", "beta", "rc"]):
        if q.startswith(name):
            rank = i
    qnum = int(re.sub(r"\D", "", q) or 0) if rank < 3 else 0
    return nums + [0] * (6 - len(nums)), rank, qnum


def write_bom(pins):
    d = REPO / BOM_G.replace(".", "/") / BOM_A / BOM_V
    d.mkdir(parents=True, exist_ok=True)
    deps = "".join(
        "      <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version></dependency>\n"
        % (g, a, v) for (g, a), v in sorted(pins.items()))
    text = ("<project xmlns=\"http://maven.apache.org/POM/4.0.0\">\n  <modelVersion>4.0.0</modelVersion>\n"
            "  <groupId>%s</groupId>\n  <artifactId>%s</artifactId>\n  <version>%s</version>\n"
            "  <packaging>pom</packaging>\n  <dependencyManagement>\n    <dependencies>\n%s"
            "    </dependencies>\n  </dependencyManagement>\n</project>\n") % (BOM_G, BOM_A, BOM_V, deps)
    path = d / ("%s-%s.pom" % (BOM_A, BOM_V))
    old = path.read_text() if path.exists() else None
    if old != text:
        write_atomic(path, text)
    return old != text


def read_bom():
    path = REPO / BOM_G.replace(".", "/") / BOM_A / BOM_V / ("%s-%s.pom" % (BOM_A, BOM_V))
    pins = {}
    if path.exists():
        for g, a, v in re.findall(r"<groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId><version>([^<]+)</version>",
                                  path.read_text()):
            pins[(g, a)] = v
    return pins


# ---------------------------------------------------------------- POM rewriting

def pom_exists(g, a, v):
    return (artifact_dir(g, a, v) / ("%s-%s.pom" % (a, v))).exists()


def pom_refused(g, a, v):
    d = artifact_dir(g, a, v)
    return not pom_exists(g, a, v) and (d / ("%s-%s.pom.lastUpdated" % (a, v))).exists()


def served_versions(g, a):
    url = "https://repo.maven.apache.org/maven2/%s/%s/maven-metadata.xml" % (g.replace(".", "/"), a)
    try:
        with urllib.request.urlopen(url, timeout=60) as r:
            return re.findall(r"<version>([^<]+)</version>", r.read().decode())
    except Exception:
        return []


def fix_poms():
    pins = read_bom()
    changed = 0
    for pom in REPO.rglob("*.pom"):
        try:
            text = pom.read_text()
        except UnicodeDecodeError:
            continue
        new = re.sub(r"\s*<type>aar</type>", "", text)
        # BOM imports that the registry doesn't serve (e.g. compose-bom 2024.11.00): the graph's own pins stand in
        new = re.sub(r"\s*<dependency>\s*<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>\s*"
                     r"<version>([^<]+)</version>\s*<type>pom</type>\s*<scope>import</scope>\s*</dependency>",
                     lambda m: "" if pom_refused(m.group(1), m.group(2), m.group(3)) else m.group(0), new)
        if new != text:
            # versions that the dropped BOM gave come from the graph's pins
            def add_version(m):
                block = m.group(0)
                if "<version>" in block:
                    return block
                ga = (re.search(r"<groupId>([^<]+)", block).group(1), re.search(r"<artifactId>([^<]+)", block).group(1))
                return block.replace("</artifactId>", "</artifactId><version>%s</version>" % pins[ga], 1) if ga in pins else block
            new = re.sub(r"<dependency>.*?</dependency>", add_version, new, flags=re.S)
        new = re.sub(r"<version>\s*\[([^,\]\s]+)\]\s*</version>", r"<version>\1</version>", new)
        if new != text:
            write_atomic(pom, new)
            changed += 1
    return changed


LINE = re.compile(r"([A-Za-z0-9_.\-]+):([A-Za-z0-9_.\-]+):([a-z\-]+)(?::([A-Za-z0-9_.\-]+))?:([^:\s()]+):(compile|runtime|test|provided|system|import)")


def dependency_tree():
    out = DEPS / "tree.txt"
    p = run(MVN + ["org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree", "-Dverbose",
                   "-DoutputFile=" + str(out)], check=False)
    return p, (out.read_text() if p.returncode == 0 and out.exists() else None)


def settle_graph():
    pins = read_bom()
    write_bom(pins)
    last_error = None
    for attempt in range(40):
        fix_poms()
        p, tree = dependency_tree()
        if tree is None:
            err = "\n".join(l for l in p.stdout.splitlines() if "ERROR" in l)[:3000]
            if err == last_error and fix_poms() == 0:
                print(p.stdout[-10000:])
                raise SystemExit("dependency graph does not resolve")
            last_error = err
            continue
        asked = {}
        for line in tree.splitlines():
            for m in LINE.finditer(line):
                g, a, v = m.group(1), m.group(2), m.group(5)
                asked.setdefault((g, a), set()).add(v)
            mm = re.search(r"managed from ([^;)\s]+)", line)
            m0 = LINE.search(line)
            if mm and m0:
                asked.setdefault((m0.group(1), m0.group(2)), set()).add(mm.group(1))
        new = dict(pins)
        for ga, vs in asked.items():
            if ga == (BOM_G, BOM_A):
                continue
            have = [v for v in vs if pom_exists(ga[0], ga[1], v)]
            if not have:
                # none of the versions asked for is served: the nearest served one at or above them
                want = max((v for v in vs if v != "unspecified"), key=version_key, default=None)
                served = sorted(served_versions(*ga), key=version_key)
                above = [v for v in served if want and version_key(v) >= version_key(want)]
                have = above[:1] or served[-1:]
                if have:
                    log("%s:%s %s is not served, taking %s" % (ga[0], ga[1], want, have[0]))
                    new[ga] = have[0]
                continue
            vs = have
            best = max(vs, key=version_key)
            if ga not in new or version_key(best) > version_key(new[ga]):
                new[ga] = best
        if new == pins:
            return tree
        pins = new
        write_bom(pins)
        log("pinned %d libraries, settling again" % len(pins))
    raise SystemExit("dependency graph did not settle")


# ---------------------------------------------------------------- AARs

def artifact_dir(g, a, v):
    return REPO / g.replace(".", "/") / a / v


def packaging(g, a, v):
    pom = artifact_dir(g, a, v) / ("%s-%s.pom" % (a, v))
    if not pom.exists():
        return "jar"
    m = re.search(r"<packaging>\s*([^<\s]+)\s*</packaging>", pom.read_text(errors="replace"))
    return m.group(1) if m else "jar"


def graph_artifacts(tree):
    """(g, a, v, scope) of every artifact the graph keeps (omitted nodes left out)."""
    arts = {}
    for line in tree.splitlines():
        if "omitted" in line:
            continue
        m = LINE.search(line)
        if m:
            g, a, typ, cls, v, scope = m.groups()
            if typ != "jar" or cls:
                continue
            prev = arts.get((g, a, v))
            if prev is None or scope in ("compile", "runtime", "provided"):
                arts[(g, a, v)] = scope
    return [(g, a, v, s) for (g, a, v), s in sorted(arts.items())]


def fetch_aars(aars):
    missing = [(g, a, v) for g, a, v in aars if not (artifact_dir(g, a, v) / ("%s-%s.aar" % (a, v))).exists()]
    if not missing:
        return
    log("fetching %d AARs" % len(missing))
    d = DEPS / "aar-fetch"
    d.mkdir(parents=True, exist_ok=True)
    deps = "".join(
        "<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>aar</type>"
        "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n"
        % m for m in missing)
    (d / "pom.xml").write_text(
        "<project xmlns=\"http://maven.apache.org/POM/4.0.0\"><modelVersion>4.0.0</modelVersion>"
        "<groupId>x</groupId><artifactId>aar-fetch</artifactId><version>1</version><packaging>pom</packaging>"
        "<dependencies>\n%s</dependencies></project>\n" % deps)
    run(MVN + ["-q", "-f", str(d / "pom.xml"), "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve"])


def store_jar(g, a, v):
    d = artifact_dir(g, a, v)
    aar, jar = d / ("%s-%s.aar" % (a, v)), d / ("%s-%s.jar" % (a, v))
    if jar.exists() and jar.stat().st_mtime >= aar.stat().st_mtime:
        return
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        libs = [n for n in names if n.startswith("libs/") and n.endswith(".jar")]
        seen = set()
        tmp = jar.with_suffix(".tmp")
        with zipfile.ZipFile(tmp, "w", zipfile.ZIP_DEFLATED) as out:
            for inner in (["classes.jar"] if "classes.jar" in names else []) + libs:
                import io
                with zipfile.ZipFile(io.BytesIO(z.read(inner))) as ij:
                    for e in ij.infolist():
                        if e.filename in seen or e.is_dir() or re.match(r"META-INF/.*\.(SF|RSA|DSA)$", e.filename):
                            continue
                        seen.add(e.filename)
                        out.writestr(e.filename, ij.read(e.filename))
        tmp.replace(jar)
    rr = d / "_remote.repositories"
    line = "%s-%s.jar>central=" % (a, v)
    text = rr.read_text() if rr.exists() else ""
    if line not in text:
        write_atomic(rr, text + line + "\n")


def unpack_resources(g, a, v):
    """res/ (fixed for Debian's aapt), R.txt and manifest of one AAR, under target/aar/; returns its package."""
    d = TARGET / "aar" / ("%s__%s" % (g, a))
    stamp = d / ".version"
    aar = artifact_dir(g, a, v) / ("%s-%s.aar" % (a, v))
    if not (stamp.exists() and stamp.read_text() == v):
        if d.exists():
            shutil.rmtree(d)
        d.mkdir(parents=True)
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n in ("R.txt", "AndroidManifest.xml") or (n.startswith("res/") and not n.endswith("/")):
                    parts = n.split("/")
                    if n.startswith("res/"):
                        m = re.search(r"-v(\d+)$", parts[1])
                        if m and int(m.group(1)) > 29:
                            continue
                    dest = d / n
                    dest.parent.mkdir(parents=True, exist_ok=True)
                    data = z.read(n)
                    if n.startswith("res/") and n.endswith(".xml"):
                        data = fix_library_xml(data.decode("utf-8")).encode("utf-8")
                    dest.write_bytes(data)
        stamp.write_text(v)
    manifest = d / "AndroidManifest.xml"
    pkg = None
    if manifest.exists():
        m = re.search(r"package=\"([^\"]+)\"", manifest.read_text())
        pkg = m.group(1) if m else None
    rtxt = d / "R.txt"
    has_r = rtxt.exists() and rtxt.stat().st_size > 0
    has_res = (d / "res").exists()
    return pkg, has_r, (d / "res") if has_res else None


def fix_library_xml(text):
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"\s*<item\s+name=\"android:lStar\"[^>]*>[^<]*</item>", "", text)
    text = re.sub(r"\s*<item\s+name=\"android:lStar\"[^>]*/>", "", text)
    text = re.sub(r"\s+android:lStar=\"[^\"]*\"", "", text)
    text = re.sub(r"\s*<attr\s+name=\"android:lStar\"\s*/>", "", text)
    text = re.sub(r"\s*<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"\s*<staging-public-group\b.*?</staging-public-group>", "", text, flags=re.S)
    text = re.sub(r"\s*<overlayable\b.*?</overlayable>", "", text, flags=re.S)
    return text


# ---------------------------------------------------------------- public ids and aapt

def defined_names(res_dirs):
    """{type: {normalised name: real name}} of the resources the given res/ folders define."""
    names = {}
    for rd in res_dirs:
        for f in rd.rglob("*"):
            if not f.is_file():
                continue
            folder = f.parent.name.split("-")[0]
            text = f.read_text(errors="replace") if f.suffix == ".xml" else ""
            for name in re.findall(r"@\+id/([\w.]+)", text):
                names.setdefault("id", {})[name.replace(".", "_")] = name
            if folder != "values":
                names.setdefault(folder, {})[f.name.split(".")[0]] = f.name.split(".")[0]
                continue
            for tag, attrs in re.findall(r"<([\w-]+)\b([^>]*)>", text):
                m = re.search(r"\bname=\"([^\"]+)\"", attrs)
                if not m:
                    continue
                typ = re.search(r"\btype=\"(\w+)\"", attrs)
                t = {"string-array": "array", "integer-array": "array", "declare-styleable": "styleable",
                     "item": typ.group(1) if typ else None}.get(tag, tag)
                name = m.group(1)
                if t in ("enum", "flag"):
                    t = "id"
                if t and t != "public" and not name.startswith("android:"):
                    names.setdefault(t, {})[name.replace(".", "_")] = name
    return names


def write_public_xml(res_dirs):
    names = defined_names(res_dirs)
    entries, missing = [], []
    for rel in COMMITTED_R:
        text = (ROOT / "src/main/java" / rel).read_text()
        cls = None
        for line in text.splitlines():
            m = re.search(r"static final class (\w+)", line)
            if m:
                cls = m.group(1)
                continue
            m = re.search(r"public static (?:final )?int (\w+) = (-?\d+);", line)
            # Debian's aapt keeps attr as type 0x01: the attr ids of androidx/core/R.java (type 0x04) can't stand
            if m and cls and cls not in ("styleable", "attr"):
                field, value = m.group(1), int(m.group(2))
                real = names.get(cls, {}).get(field)
                if real is None:
                    missing.append("%s/%s" % (cls, field))
                    continue
                entries.append((cls, real, value))
    out = TARGET / "generated-res" / "values"
    out.mkdir(parents=True, exist_ok=True)
    seen, taken = set(), set()
    lines = []
    type_ids = {}
    for cls, real, value in entries:
        if value in taken and (cls, real) not in seen:
            missing.append("%s/%s (0x%08x is taken by the app R)" % (cls, real, value))
            continue
        taken.add(value)
        type_ids.setdefault(cls, (value >> 16) & 0xff)
        if (value >> 16) & 0xff != type_ids[cls]:
            missing.append("%s/%s (its type id 0x%02x is the app R's %s)" % (cls, real, (value >> 16) & 0xff,
                           [c for c, t in type_ids.items() if t == (value >> 16) & 0xff]))
            continue
        if (cls, real) not in seen:
            seen.add((cls, real))
            lines.append('  <public type="%s" name="%s" id="0x%08x"/>\n' % (cls, real, value))
    (out / "public.xml").write_text("<resources>\n%s</resources>\n" % "".join(lines))
    # ids that only layouts define (@+id) must be declared before aapt reads public.xml
    ids = "".join('  <item type="id" name="%s"/>\n' % real for cls, real in sorted(seen) if cls == "id")
    (out / "ids.xml").write_text("<resources>\n%s</resources>\n" % ids)
    return missing


def run_aapt(lib_res, packages):
    gen = TARGET / "generated-sources" / "r"
    if gen.exists():
        shutil.rmtree(gen)
    gen.mkdir(parents=True)
    app_res = [ROOT / "src/main/res"] if (ROOT / "src/main/res").exists() else []
    missing = write_public_xml(app_res + lib_res)
    if missing:
        log("%d ids of the committed R.java files are not kept: %s" % (len(missing), " ".join(missing[:40])))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", str(TARGET / "test-manifest" / "AndroidManifest.xml"), "-S", str(TARGET / "generated-res")]
    for r in app_res + lib_res:
        cmd += ["-S", str(r)]
    cmd += ["-I", FRAMEWORK_RES, "-J", str(gen), "-F", str(TARGET / "resources.apk")]
    extra = sorted(set(packages + OWN_LIBRARY_PACKAGES) - {"com.mivinia.speedtracker"})
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    run(cmd)


# ---------------------------------------------------------------- sources

def copy_sources():
    src = ROOT / "src/main/java"
    dest = TARGET / "src-in-build"
    skip = set(COMMITTED_R)
    listing = ROOT / "sources-not-built.txt"
    for line in listing.read_text().splitlines():
        path = line.split("#", 1)[0].strip()
        if path:
            skip.add(path)
    wanted = set()
    for f in src.rglob("*"):
        if f.is_file():
            rel = f.relative_to(src).as_posix()
            if rel not in skip:
                wanted.add(rel)
                out = dest / rel
                if not out.exists() or out.read_bytes() != f.read_bytes():
                    out.parent.mkdir(parents=True, exist_ok=True)
                    shutil.copyfile(f, out)
    if dest.exists():
        for f in list(dest.rglob("*")):
            if f.is_file() and f.relative_to(dest).as_posix() not in wanted:
                f.unlink()
    log("%d source files in the build, %d left out" % (len(wanted), len(skip)))


def main():
    DEPS.mkdir(parents=True, exist_ok=True)
    copy_sources()
    tree = settle_graph()
    arts = graph_artifacts(tree)
    aars = [(g, a, v) for g, a, v, s in arts if packaging(g, a, v) == "aar"]
    fetch_aars(aars)
    for g, a, v in aars:
        store_jar(g, a, v)
    lib_res, packages, test_activities = [], [], []
    for g, a, v, s in arts:
        if (g, a) == ("androidx.compose.ui", "ui-test-manifest-android") or (g, a) == ("androidx.compose.ui", "ui-test-manifest"):
            with zipfile.ZipFile(artifact_dir(g, a, v) / ("%s-%s.aar" % (a, v))) as z:
                if "AndroidManifest.xml" in z.namelist():
                    test_activities += re.findall(r"<activity\b[^>]*?/>|<activity\b.*?</activity>",
                                                  z.read("AndroidManifest.xml").decode(), re.S)
        if (g, a, v) in aars and s != "test":
            pkg, has_r, res = unpack_resources(g, a, v)
            if res:
                lib_res.append(res)
            if pkg and has_r:
                packages.append(pkg)
    log("%d artifacts, %d AARs, %d with resources" % (len(arts), len(aars), len(lib_res)))
    # the manifest of the resource apk that the tests run with: the app's, with the activities that test
    # libraries declare (ui-test-manifest's ComponentActivity), as Gradle merges them into a test build
    manifest = (ROOT / "src/main/AndroidManifest.xml").read_text()
    (TARGET / "test-manifest").mkdir(parents=True, exist_ok=True)
    (TARGET / "test-manifest" / "AndroidManifest.xml").write_text(
        manifest.replace("</application>", "".join("    %s\n" % a for a in test_activities) + "    </application>"))
    run_aapt(lib_res, packages)


if __name__ == "__main__":
    main()
