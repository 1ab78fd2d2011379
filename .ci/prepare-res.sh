#!/usr/bin/env bash
# Build steps Maven can't do for an Android app (run by exec-maven-plugin at generate-sources,
# after dependency:copy-dependencies put the AARs in target/aar/{main,test}):
#  1. unzip each AAR's classes.jar and libs/*.jar into target/classes (or target/test-classes);
#  2. run Debian's aapt over src/main/res plus every AAR's res, giving target/resources.ap_ and
#     the libraries' R classes (target/generated-sources/aapt); the app's own R is the committed
#     src/main/java/dormevo/iwara/R.java, checked here against aapt's table;
#     the manifest given to aapt is a test manifest: the main one plus ui-test-manifest's
#     ComponentActivity, needed by createComposeRule();
#  3. write Robolectric's com/android/tools/test_config.properties into target/test-classes.
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=${1:-$root/target}
work=$t/aar-unpacked
gen=$t/generated-sources/aapt
stamp=$t/prepare-res.stamp
# Nothing to do when no input changed since the last run (mvn clean removes the stamp).
if [ -f "$stamp" ] && [ -z "$(find "$root/pom.xml" "$0" "$root/src/main/AndroidManifest.xml" \
    "$root/src/main/res" "$root/src/main/java/dormevo/iwara/R.java" -newer "$stamp" | head -n1)" ]; then
  echo "prepare-res: up to date"
  exit 0
fi
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$t/classes" "$t/test-classes/com/android/tools" "$t/test-manifest"

res=(-S "$root/src/main/res")
pkgs=()
for scope in main test; do
  out=$t/classes
  [ "$scope" = test ] && out=$t/test-classes
  for aar in "$t/aar/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    d=$work/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
    if [ -d "$d/res" ]; then
      # Debian's aapt is v1 with framework API 29: drop -v30+ folders, rewrite aapt2's short
      # <id name="x"/>, drop android:lStar (API 31).
      find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended \
        -regex '.*-v([3-9][0-9]|[1-9][0-9]{2,})' -exec rm -rf {} +
      find "$d/res" -name '*.xml' -exec sed -i \
        -e 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' -e '/android:lStar/d' {} +
      res+=(-S "$d/res")
    fi
  done
done

# Robolectric reads the manifest inside the resource apk: use the test manifest there.
sed 's|</application>|    <activity android:name="androidx.activity.ComponentActivity" android:exported="true" />\n    </application>|' \
  "$root/src/main/AndroidManifest.xml" > "$t/test-manifest/AndroidManifest.xml"
extra=$(printf '%s\n' "${pkgs[@]}" | grep . | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$t/test-manifest/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" --extra-packages "$extra" -J "$gen" -F "$t/resources.ap_"

# The committed R.java must name the ids aapt gave (res/values/public.xml pins them).
ids() { awk '/class [a-z]+ *\{/ { c = $(NF-1) }
  match($0, /int [A-Za-z0-9_]+ *= *0x[0-9a-f]+/) {
    s = substr($0, RSTART + 4, RLENGTH - 4); gsub(/ /, "", s); print c "." s }' "$1" | sort; }
missing=$(comm -23 <(ids "$root/src/main/java/dormevo/iwara/R.java") <(ids "$gen/dormevo/iwara/R.java"))
if [ -n "$missing" ]; then
  echo "src/main/java/dormevo/iwara/R.java does not match aapt's ids (see res/values/public.xml):" >&2
  echo "$missing" >&2
  exit 1
fi
rm "$gen/dormevo/iwara/R.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$t/test-manifest/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=dormevo.iwara
PROPS
touch "$stamp"
