#!/usr/bin/env bash
# Makes R for the app and every library, and the resource package, with Debian's aapt (app res first, then each
# AAR's res); writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")"
root=..
aars=$root/libs/target/aars
out=target
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
args=(-S "$root/src/main/res")
pkgs=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${args[@]}" \
  -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_"
abs=$(pwd)
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$abs/$out/resources.ap_
android_merged_manifest=$(cd "$root/src/main" && pwd)/AndroidManifest.xml
android_merged_assets=$(cd "$root/src/main/assets" && pwd)
android_custom_package=com.automated.dailysportsbread
PROPS
