#!/usr/bin/env bash
# Unpacks the copied AARs, merges their classes into one jar (compile boot class path and
# test class path), and has Debian's aapt make R for the app and each library package and
# the resource apk that Robolectric loads (test_config.properties).
set -euo pipefail
out=$1
root=$(cd "$(dirname "$0")/.." && pwd)
cd "$out"
rm -rf unpacked gen merged config && mkdir -p unpacked gen merged config/com/android/tools
res_args=() packages=()
for aar in aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=unpacked/$name
  mkdir -p "$dir" && (cd "$dir" && unzip -qo "../../$aar")
  for lib in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$lib" ]; then (cd merged && unzip -qo "../$lib" -x 'META-INF/*' >/dev/null 2>&1 || true); fi
  done
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  packages+=("$pkg")
  # the old support library's attributes clash with androidx core's; its R comes from the others
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [[ $pkg != android.support.* ]]; then
    # aapt 1 refuses <id name="x"/>, which newer AARs write
    { grep -rlE '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
    res_args+=(-S "$dir/res")
  fi
done
rm -f classes.jar && (cd merged && jar cf ../classes.jar .)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -J gen -F resources.ap_ --extra-packages "$extra"
cat > config/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.renvenix.bossassistant
PROPS
