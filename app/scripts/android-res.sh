#!/bin/bash
# Android part of the Maven build (exec-maven-plugin, phase generate-sources).
#   android-res.sh MAIN_DIR TARGETDIR FRAMEWORK_JAR LIBS_AARS_DIR   (MAIN_DIR: src/main, with AndroidManifest.xml and res/)
# 1. unzips the test-only AARs (target/aar-files/test) into target/test-classes,
# 2. pre-processes the libraries' res (inlines <macro>s, see inline_macros.py),
# 3. runs aapt2: app res + every library res -> target/resources.ap_ (binary resources for
#    Robolectric) and R.java for the app package and for every library package,
# 4. writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
set -euo pipefail
base=$1; t=$2; fw=$3; aars=$4   # aars: the libs module's unpacked AARs
scripts=$(cd "$(dirname "$0")" && pwd)
app_manifest=$base/AndroidManifest.xml
app_res=$base/res
app_assets=$base/assets
# the app's other packages whose code reads the app's R (every symbol)
app_r_pkgs=(uz.unical.profile= uz.unical.umid.core= uz.unical.navigation= uz.unical.domain=)

# test-only AARs (androidx.test:monitor from Robolectric): classes into target/test-classes
bash "$scripts/unzip-aars.sh" "$t/aar-files/test" "$t/test-aars" "$t/test-classes"

# library packages and res dirs
pkgs=(); resdirs=(); assetdirs=()
for d in "$aars"/*/; do
  m=$d/AndroidManifest.xml
  [ -f "$m" ] || continue
  p=$(grep -o 'package="[^"]*"' "$m" | head -1 | sed 's/package="\(.*\)"/\1/')
  if [ -n "$p" ]; then r=""; [ -f "$d/R.txt" ] && r=$d/R.txt; pkgs+=("$p=$r"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resdirs+=("$d/res"); fi
  if [ -d "$d/assets" ]; then assetdirs+=(-A "$d/assets"); fi   # e.g. libphonenumber's metadata
done

gen=$t/generated-sources/r
rm -rf "$gen" "$t/aapt" "$t/resources.ap_"; mkdir -p "$gen" "$t/aapt/flat"
python3 "$scripts/inline_macros.py" "${resdirs[@]}"
links=()
for r in "${resdirs[@]}"; do          # later -R overrides earlier: libraries first, app last
  z=$(dirname "$r")/res.flat.zip
  [ -f "$z" ] || aapt2 compile --dir "$r" -o "$z"
  links+=(-R "$z")
done
if [ -d "$app_res" ]; then aapt2 compile --dir "$app_res" -o "$t/aapt/flat/app.zip"; links+=(-R "$t/aapt/flat/app.zip"); fi
args=(link -o "$t/resources.ap_" -I "$fw" --manifest "$app_manifest" --java "$gen" --auto-add-overlay
      --output-text-symbols "$t/aapt/R.txt" "${links[@]}")
[ -d "$app_assets" ] && args+=(-A "$app_assets")
args+=("${assetdirs[@]}")
aapt2 "${args[@]}" 2>&1 | grep -v "Unknown chunk type '200'" || true
[ -f "$t/resources.ap_" ] || { echo "aapt2 link failed" >&2; exit 1; }
rm -rf "$gen"/*   # gen_r.py writes every R.java (app and libraries) from R.txt

app_pkg=$(grep -o 'package="[^"]*"' "$app_manifest" | head -1 | sed 's/package="\(.*\)"/\1/')
python3 "$scripts/gen_r.py" "$t/aapt/R.txt" "$gen" "$app_pkg" "${app_r_pkgs[@]}" "${pkgs[@]}"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$app_manifest
android_resource_apk=$t/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "android-res: ${#pkgs[@]} libraries, ${#resdirs[@]} res dirs, $(find "$gen" -name R.java | wc -l) R.java"
