#!/usr/bin/env bash
# Runs Debian's aapt over src/main/res and the res of the AARs (unpacked by .ci/aars.sh): writes R.java for
# cn.com.torrovo and for each AAR's package into target/generated-sources/r, and the resource package that
# Robolectric loads (target/resources.ap_, named in target/test-classes/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
fw=/usr/share/android-framework-res/framework-res.apk
out=target/generated-sources/r
[ -d build/aar/res ] || { echo "build/aar/res is missing: run .ci/aars.sh first" >&2; exit 1; }
S=(-S src/main/res); pk=()
for d in build/aar/res/*; do
  [ -d "$d/res" ] && S+=(-S "$d/res")
  p=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" 2>/dev/null | head -1 | cut -d'"' -f2 || true)
  [ -n "$p" ] && [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] && pk+=("$p")
done
# com.brand.config: the brand module's R (its resources are in src/main/res)
pk+=(com.brand.config)
# the app's own library packages whose code reads its own R
pk+=(com.torrovo.ui cn.lp.input_library cn.com.torrovo.skeleton com.example.myapplication)
# Glide (served as a jar without its R): its view targets read R.id.glide_custom_view_target_tag (network_ids.xml)
pk+=(com.bumptech.glide)
extra=$(printf '%s\n' "${pk[@]}" | sort -u | grep -vx cn.com.torrovo | paste -sd: -)
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
rm -rf "$out" target/resources.ap_; mkdir -p "$out" target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -J "$out" -M src/main/AndroidManifest.xml "${S[@]}" \
  "${A[@]}" -I "$fw" --extra-packages "$extra" -F target/resources.ap_ 2>&1 | grep -v 'nothing matches overlay' | grep . >&2 || true
[ -f "$out/cn/com/torrovo/R.java" ] && [ -f target/resources.ap_ ] || { echo "aapt failed" >&2; exit 1; }
# the framework attributes newer than framework-res.apk that aapt-res.py dropped from the styleables
python3 .ci/r-restore.py build/aar/res/*/R.txt -- $(find "$out" -name R.java)
cat >target/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=cn.com.torrovo
P
