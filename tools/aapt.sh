#!/usr/bin/env bash
# Turns the AARs that Maven copied to <build>/aars into classes and aapt output for a plain jar
# build under Robolectric: classes go to <build>/classes (test AARs to <build>/test-classes), R of
# the app and of every library goes to <build>/generated-sources/r, the resources package with the
# assets to <build>/app.ap_, and Robolectric's test_config.properties points at them.
# Usage: aapt.sh <project dir> <build dir>   (run by exec-maven-plugin in generate-sources)
set -euo pipefail
base=$1 out=$2
work=$out/aar-unpacked gen=$out/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$out/classes" "$out/test-classes/com/android/tools"
res=() pkgs=(com.jalvavan.dialog.builder)
for scope in compile test; do
  dest=$out/classes; [ "$scope" = test ] && dest=$out/test-classes
  for aar in "$out/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$work/$scope/$(basename "$aar" .aar)
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -qo "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null
    done
    [ "$scope" = compile ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  done
done
app=com.ZenreRo.ThiZenreRoLichSu
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$app" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F "$out/app.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/app.ap_
android_custom_package=$app
PROPS
