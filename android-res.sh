#!/bin/bash
# Called by Maven (generate-sources), after maven-dependency-plugin copied every AAR
# into target/aar/main/ (compile+runtime scope) and target/aar/test/ (test scope).
# 1. puts each AAR's classes.jar (and libs/*.jar) into target/classes or target/test-classes
# 2. runs Debian's aapt over src/main/res + every AAR's res/ -> R.java (app + library packages)
#    and target/resources.ap_ (binary resources that Robolectric loads)
# 3. compiles the generated R.java files into target/classes
# 4. writes com/android/tools/test_config.properties for Robolectric
# 5. copies src/main/java and stubs/ to $T/src-build less the files that not-built.txt lists (what kotlinc and javac compile)
# Needs: aapt, android-framework-res, unzip (Debian), javac. FRAMEWORK=... overrides the -I apk.
set -euo pipefail
cd "$(dirname "$0")"
B=$PWD T=${1:-$PWD/target}
FRAMEWORK=${FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f $FRAMEWORK ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }

unjars() { # $1 = aar dir, $2 = output dir
  mkdir -p "$1" "$2"
  find "$1" -mindepth 1 -maxdepth 1 -type d -exec rm -rf {} +
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d=${a%.aar}/
    unzip -qo "$a" classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || [ $? = 11 ]
    rm "$a"  # consumed: the next build copies a fresh set, so a dropped or upgraded AAR leaves nothing stale
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? = 11 ]  # 11: nothing to exclude
    done
  done
  return 0
}
rm -rf $T/src-build && mkdir -p $T/src-build
cp -r $B/src/main/java/. $B/stubs/. $T/src-build/
grep -v '^\s*\(#\|$\)' $B/not-built.txt | sed -e 's/\s*#.*//' -e 's#^\(src/main/java\|stubs\)/##' | while read -r f; do rm -f "$T/src-build/$f"; done

unjars $T/aar/main $T/classes
unjars $T/aar/test $T/test-classes

manifest=$B/src/main/AndroidManifest.xml
pkg=$(grep -o 'package="[^"]*"' $manifest | head -1 | cut -d'"' -f2)
# the app's R in every package whose code names it (imported, or unqualified in the same package)
args=(-S $B/src/main/res) extra=(com.lorvono com.lannerix com.lormelia.overspeedbooster com.sydevik.oc.lib_pops com.hy.common.libviews
  com.inmobi.ads com.alrebex.rcommonlib com.alrebex.playercommon ui com.lorvono.junk com.alrebex.interstitial com.alrebex.nativead
  com.alrebex.adlibrary.web.webview com.alrebex.rcommonlib.view com.alrebex.playercommon.ui VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE001
  VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE007 VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE008 VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007 com.ss.ka)
# first-commit R classes stand for these, so aapt makes none for them
own_r='^(androidx\.browser|androidx\.lifecycle\.runtime|androidx\.lifecycle\.viewmodel\.savedstate)$'
for d in $T/aar/main/*/; do
  # an R class for every library whose R.txt lists resources (its own or its dependencies'), as AGP makes
  p=$(grep -o 'package="[^"]*"' "${d}AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -s "${d}R.txt" ] && ! [[ $p =~ $own_r ]] && extra+=("$p")
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then
    # aapt2-only syntax that Debian's aapt (v1) rejects: <id name=".."/>, and a format on an android: attr
    find "${d}res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
    # ... and a forward reference to an id declared later in the file (aapt2 allows it)
    find "${d}res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    args+=(-S "${d}res")
  fi
done
[ -d $B/src/main/assets ] && args+=(-A $B/src/main/assets)

rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
cmd=(aapt package -f -m --auto-add-overlay -M $manifest -I $FRAMEWORK "${args[@]}"
     --extra-packages "$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd:)" -J $T/generated-sources/r -F $T/resources.ap_)
echo "${cmd[@]}" > $T/aapt-command.txt
"${cmd[@]}"
javac --release 17 -nowarn -d $T/classes $(find $T/generated-sources/r -name R.java)

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$manifest
android_resource_apk=$T/resources.ap_
android_custom_package=$pkg
EOF
