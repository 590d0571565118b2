// Runs inside gmavenplus-plugin (goal execute, phase initialize).
// 1. Every resolved dependency of type "aar" is unpacked once into target/aar/<g>-<a>-<v>/;
//    the Maven artifact object is then pointed at its classes.jar (merged with libs/*.jar if any)
//    and given a "jar" artifact handler, so javac, kotlinc and Surefire put it on their class paths.
// 2. Debian's aapt (v1) compiles the app's res/ plus every AAR's res/ (overlay), writes R.java for
//    the app package and, via --extra-packages, for every library package; it also writes the
//    binary resources file (resources.ap_) used by Robolectric.
// 3. com/android/tools/test_config.properties for Robolectric is generated as a test resource.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.model.Resource
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def p = new Properties(); p.putAll(project.properties); p.putAll(session.userProperties)   // -Dkey=value overrides the pom
def target = new File(project.build.directory)
def aarBase = new File(target, 'aar')
aarBase.mkdirs()

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { ZipEntry e ->
            def out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath)) return
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> os << zf.getInputStream(e) }
        }
    }
}

def mergeJars = { List<File> jars, File dest ->
    def seen = new HashSet<String>()
    dest.withOutputStream { fos ->
        new ZipOutputStream(fos).withCloseable { zos ->
            jars.each { j ->
                new ZipFile(j).withCloseable { zf ->
                    zf.entries().each { ZipEntry e ->
                        if (e.directory || !seen.add(e.name)) return
                        zos.putNextEntry(new ZipEntry(e.name))
                        zos << zf.getInputStream(e)
                        zos.closeEntry()
                    }
                }
            }
        }
    }
}

def handler = new DefaultArtifactHandler('jar')
handler.extension = 'jar'
handler.language = 'java'
handler.addedToClasspath = true

def libs = []   // [package, resDir, key]
int aarCount = 0
project.artifacts.each { a ->
    if (a.type != 'aar' || a.file == null) return
    aarCount++
    def key = "${a.groupId}-${a.artifactId}-${a.version}"
    def dir = new File(aarBase, key)
    def done = new File(dir, '.unpacked')
    if (!done.exists() || done.lastModified() < a.file.lastModified()) {
        dir.deleteDir(); dir.mkdirs()
        unzip(a.file, dir)
        done.text = a.file.path
    }
    def classes = new File(dir, 'classes.jar')
    def extra = (new File(dir, 'libs').listFiles() ?: []).findAll { it.name.endsWith('.jar') }.sort()
    File cp = classes
    if (!classes.exists()) {          // resource-only AAR: give Maven an empty jar
        cp = new File(dir, 'empty.jar')
        if (!cp.exists()) mergeJars([], cp)
    }
    if (extra) {
        cp = new File(dir, 'classes-merged.jar')
        if (!cp.exists()) mergeJars(([classes].findAll { it.exists() } + extra) as List<File>, cp)
    }
    a.file = cp
    a.artifactHandler = handler
    def mf = new File(dir, 'AndroidManifest.xml')
    def pkg = mf.exists() ? (mf.text =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null } : null
    def res = new File(dir, 'res')
    if (pkg) libs << [pkg, (res.isDirectory() && res.list().length > 0) ? res : null, key]
}
log.info("aar.groovy: ${aarCount} AARs put on the class path as classes.jar")


// ---------- sources: src/main/java and stubs/, less the files listed in build/excluded.txt ----------
// Files kept out of the build (each with its reason) are listed one a line: "path # reason".
def excludedList = new File(project.basedir, 'build/excluded.txt')
def excluded = (excludedList.exists() ? excludedList.readLines() : []).collect { it.split('#')[0].trim() }.findAll { it } as Set
def stagedSrc = new File(target, 'staged-src')
stagedSrc.deleteDir(); stagedSrc.mkdirs()
int stagedCount = 0
['src/main/java', 'stubs'].each { root ->
    def base = new File(project.basedir, root)
    if (!base.isDirectory()) return
    base.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!(f.name.endsWith('.java') || f.name.endsWith('.kt'))) return
        def rel = base.toPath().relativize(f.toPath()).toString()
        if (excluded.contains(root + '/' + rel)) return
        def out = new File(stagedSrc, rel)
        if (out.exists()) throw new RuntimeException("${root}/${rel} stands in src/main/java too")
        out.parentFile.mkdirs()
        java.nio.file.Files.copy(f.toPath(), out.toPath())
        stagedCount++
    }
}
// every build compiles all staged sources: no class of an earlier build may stand in for a file kept out now
new File(project.build.outputDirectory).deleteDir()
project.compileSourceRoots.clear()
project.addCompileSourceRoot(stagedSrc.path)
log.info("aar.groovy: ${stagedCount} source files staged, ${excluded.size()} kept out (build/excluded.txt)")

// ---------- aapt ----------
if ((p['aapt.skip'] ?: 'false') == 'true') return
def aapt = p['aapt.executable'] ?: 'aapt'
def manifest = new File(project.basedir, p['aapt.manifest'] ?: 'src/main/AndroidManifest.xml')
def appRes = new File(project.basedir, p['aapt.res'] ?: 'src/main/res')
def framework = p['aapt.framework'] ?: '/usr/share/android-framework-res/framework-res.apk'
def rOut = new File(target, 'generated-sources/r'); rOut.mkdirs()
def apk = new File(target, 'resources.ap_')
def appPkg = (manifest.text =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null }
def skipRes = (p['aapt.skipRes'] ?: '').split(',')*.trim().findAll { it }
def resLibs = libs.findAll { l -> l[1] != null && !skipRes.any { l[2].startsWith(it) } }
// Optional filter for library res trees that aapt v1 / API 29 framework cannot compile.
def resDirs = resLibs.collect { it[1] }
def fixScript = p['aapt.resFilter']
if (fixScript) {
    def staged = new File(target, 'aar-res'); staged.mkdirs()
    resDirs = resLibs.collect { l ->
        def out = new File(staged, l[2])
        def stamp = new File(staged, l[2] + '.filtered')
        if (!stamp.exists()) {
            out.deleteDir(); out.mkdirs()
            def pr = new ProcessBuilder('python3', new File(project.basedir, fixScript).path, l[1].path, out.path)
                    .redirectErrorStream(true).start()
            def txt = pr.inputStream.text
            if (pr.waitFor() != 0) throw new RuntimeException("res filter failed for ${l[2]}: ${txt}")
            stamp.text = 'ok'
        }
        out
    }
}
def ownPkgs = (p['aapt.extraPackages'] ?: '').split(',')*.trim().findAll { it }
def extraPkgs = ((libs.collect { it[0] } + ownPkgs) as LinkedHashSet) - [appPkg]
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', framework, '-J', rOut.path, '-F', apk.path,
           '--min-sdk-version', p['aapt.minSdk'] ?: '23', '--target-sdk-version', p['aapt.targetSdk'] ?: '35']
if (appRes.isDirectory()) cmd += ['-S', appRes.path]
def appAssets = new File(project.basedir, p['aapt.assets'] ?: 'src/main/assets')
if (appAssets.isDirectory()) cmd += ['-A', appAssets.path]   // packed into resources.ap_, where Robolectric reads assets
resDirs.each { cmd += ['-S', it.path] }
if (extraPkgs) cmd += ['--extra-packages', extraPkgs.join(':')]
def cmdFile = new File(target, 'aapt-command.txt')
def cmdText = cmd.join(' \\\n  ') + '\n'
// aapt runs again only when the command, the manifest or a file under the app's res/ or assets/ changed
long newest = manifest.lastModified()
[appRes, appAssets].findAll { it.isDirectory() }.each { d -> d.eachFileRecurse { newest = Math.max(newest, it.lastModified()) } }
boolean upToDate = apk.exists() && cmdFile.exists() && cmdFile.text == cmdText && apk.lastModified() > newest
cmdFile.text = cmdText
if (!upToDate) {
    def pr = new ProcessBuilder(cmd).redirectErrorStream(true).start()
    def outTxt = pr.inputStream.text
    new File(target, 'aapt-output.txt').text = outTxt
    if (pr.waitFor() != 0) {
        apk.delete()
        throw new RuntimeException("aapt failed (see target/aapt-command.txt, target/aapt-output.txt):\n" +
                outTxt.readLines().take(60).join('\n'))
    }
    // A library styleable may name a platform attr newer than the framework aapt compiles against (res_filter.py
    // drops it there); its R field is added back with the attr's platform id, keeping the array sorted as
    // obtainStyledAttributes needs, so the library code that reads it finds it.
    def newerAttrs = ['lStar': 0x01010647]
    def styleables = [:]   // styleable name -> newer attrs it names
    resLibs.each { l ->
        def values = new File(l[1], 'values/values.xml')
        if (!values.exists()) return
        (values.text =~ /(?s)<declare-styleable name="([^"]+)">(.*?)<\/declare-styleable>/).each { m ->
            newerAttrs.keySet().findAll { m[2].contains('name="android:' + it + '"') }.each {
                styleables.get(m[1], [] as Set) << it
            }
        }
    }
    rOut.eachFileRecurse { f ->
        if (!f.name.equals('R.java')) return
        def text = f.text
        styleables.each { name, attrs ->
            def arr = text =~ /public static final int\[\] ${name} = \{([^}]*)\};/
            if (!arr.find()) return
            def ids = arr.group(1).split(',')*.trim().findAll { it }.collect { Integer.decode(it) }
            def fields = [:]
            (text =~ /public static final int (${name}_\w+) = (\d+);/).each { m -> fields[m[1]] = ids[Integer.parseInt(m[2])] }
            attrs.each { fields[name + '_android_' + it] = newerAttrs[it]; ids << newerAttrs[it] }
            ids = ids.unique().sort()
            text = text.replace(arr.group(0), "public static final int[] ${name} = { " +
                    ids.collect { String.format('0x%08x', it) }.join(', ') + ' };')
            fields.each { field, id ->
                def line = "public static final int ${field} = ${ids.indexOf(id)};"
                def old = text =~ /public static final int ${field} = \d+;/
                text = old.find() ? text.replace(old.group(0), line) : text.replace("public static final int[] ${name} = {", line + "\n        public static final int[] ${name} = {")
            }
        }
        f.text = text
    }
}
project.addCompileSourceRoot(rOut.path)
log.info("aar.groovy: aapt wrote R.java for ${appPkg} + ${extraPkgs.size()} library packages, ${apk.name}")

// ---------- Robolectric test config ----------
def cfgDir = new File(target, 'generated-test-resources/robolectric')
def cfg = new File(cfgDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${manifest.absolutePath}
android_merged_resources=${appRes.absolutePath}
android_merged_assets=${appAssets.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appPkg}
"""
def r = new Resource(); r.directory = cfgDir.path
project.addTestResource(r)
