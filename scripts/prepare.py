#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), from the project's root.

1. Unpacks every AAR that Maven copied to target/aars and puts its classes (classes.jar, libs/*.jar)
   into target/classes, where javac, kotlinc and Robolectric find them.
2. Compiles src/main/res and every AAR's res with aapt2 and links them against Debian's
   framework-res.apk (plus scripts/android-extra: framework attributes newer than it) into
   target/app.ap_, writing com.seldevik.android.R and every AAR's R to target/generated-sources/r.
   Numeric ids that the code writes as literals keep their values (scripts/stable-ids.txt).
3. Writes Robolectric's test_config.properties, which points it at those resources.
4. Copies src/main/java, less the files named in scripts/excluded-sources.txt, to target/build-src,
   the source root that both compilers read.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("failed: " + " ".join(cmd[:3]))
    return r.stdout


def unpack_aars():
    aars = os.path.join(T, "aars")
    classes = os.path.join(T, "classes")
    os.makedirs(classes, exist_ok=True)
    libs, keep = [], set()
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith(".aar"):
            continue
        out = os.path.join(T, "aar", name[:-4])
        if not os.path.exists(os.path.join(out, ".done")):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aars, name)) as z:
                z.extractall(out)
            jars = [os.path.join(out, "classes.jar")]
            libdir = os.path.join(out, "libs")
            if os.path.isdir(libdir):
                jars += [os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for info in z.infolist():
                            if not skipped(info.filename):
                                z.extract(info, classes)
            open(os.path.join(out, ".done"), "w").close()
        for jar in [os.path.join(out, "classes.jar")] + [os.path.join(out, "libs", j) for j in
                                                         os.listdir(os.path.join(out, "libs"))
                                                         if j.endswith(".jar")] if os.path.isdir(
                os.path.join(out, "libs")) else [os.path.join(out, "classes.jar")]:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    keep.update(os.path.normpath(n) for n in z.namelist() if not skipped(n))
        libs.append(out)
    # Whatever else lies in target/classes was compiled from the sources before: remove it, so that a
    # class whose source is now excluded can't linger and hide a compile error.
    for base, _, files in os.walk(classes):
        for f in files:
            rel = os.path.normpath(os.path.relpath(os.path.join(base, f), classes))
            if rel not in keep:
                os.remove(os.path.join(base, f))
    return libs


def skipped(name):
    return name.endswith("/") or name.endswith("MANIFEST.MF") or name.endswith("module-info.class")


def package_of(aar_dir):
    with open(os.path.join(aar_dir, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def compile_res(res_dir, out_zip):
    if os.path.exists(out_zip) and os.path.getmtime(out_zip) >= newest(res_dir):
        return
    if os.path.exists(out_zip):
        os.remove(out_zip)
    r = subprocess.run(["aapt2", "compile", "--dir", res_dir, "-o", out_zip + ".tmp"], capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("failed: aapt2 compile " + res_dir)
    os.rename(out_zip + ".tmp", out_zip)


def newest(d):
    m = os.path.getmtime(d)
    for base, dirs, files in os.walk(d):
        for f in dirs + files:
            m = max(m, os.path.getmtime(os.path.join(base, f)))
    return m


def link_resources(libs):
    compiled = os.path.join(T, "res-compiled")
    os.makedirs(compiled, exist_ok=True)
    zips, packages = [], []
    for lib in libs:
        res = os.path.join(lib, "res")
        pkg = package_of(lib)
        if pkg not in packages:
            packages.append(pkg)
        if os.path.isdir(res) and any(os.scandir(res)):
            out = os.path.join(compiled, os.path.basename(lib) + ".zip")
            compile_res(res, out)
            zips.append(out)
    app_res = os.path.join(ROOT, "src/main/res")
    if os.path.isdir(app_res):
        out = os.path.join(compiled, "app.zip")
        compile_res(app_res, out)
        zips.append(out)
    extra = os.path.join(ROOT, "scripts/android-extra")
    extra_apk = os.path.join(T, "android-extra.apk")
    run("aapt", "package", "-f", "-x", "-M", os.path.join(extra, "AndroidManifest.xml"),
        "-S", os.path.join(extra, "res"), "-I", FRAMEWORK, "-F", extra_apk)
    gen = os.path.join(T, "generated-sources/r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt2", "link", "-I", FRAMEWORK, "-I", extra_apk, "--manifest", MANIFEST,
           "--auto-add-overlay", "--java", gen, "--stable-ids", os.path.join(ROOT, "scripts/stable-ids.txt"),
           "-o", os.path.join(T, "app.ap_")]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        cmd += ["-A", os.path.join(ROOT, "src/main/assets")]
    for z in zips:
        cmd += ["-R", z]
    run(*cmd)


def write_test_config():
    d = os.path.join(T, "test-classes/com/android/tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.seldevik.android\n"
                % (os.path.join(T, "app.ap_"), MANIFEST))


def copy_sources():
    src = os.path.join(ROOT, "src/main/java")
    dst = os.path.join(T, "build-src")
    excluded = set()
    with open(os.path.join(ROOT, "scripts/excluded-sources.txt"), encoding="utf-8") as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                excluded.add(line)
    wanted = set()
    for base, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(base, name), src)
            if rel in excluded:
                continue
            wanted.add(rel)
            s, d = os.path.join(src, rel), os.path.join(dst, rel)
            if not os.path.exists(d) or os.path.getmtime(d) != os.path.getmtime(s):
                os.makedirs(os.path.dirname(d), exist_ok=True)
                shutil.copy2(s, d)
    for base, _, files in os.walk(dst):
        for name in files:
            rel = os.path.relpath(os.path.join(base, name), dst)
            if rel not in wanted:
                os.remove(os.path.join(dst, rel))


if __name__ == "__main__":
    libs = unpack_aars()
    link_resources(libs)
    write_test_config()
    copy_sources()
