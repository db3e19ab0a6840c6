#!/usr/bin/env bash
# Unpacks the Android library archives (AAR) that Maven fetched, puts their classes on the
# class path, and has aapt build R and the resource package that Robolectric loads.
set -euo pipefail
target="$1"; base="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aar-res"
res_args=(); pkgs=()
for aar in "$target"/aar/*.aar; do
  name="$(basename "$aar" .aar)"; dir="$target/aar-res/$name"
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && jar xf "$dir/classes.jar")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# Source-only Android libraries (apklib): their sources join the build, their res the package.
mkdir -p "$target/generated-sources/apklib"
for lib in "$target"/aar/*.apklib; do
  [ -e "$lib" ] || continue
  dir="$target/aar-res/$(basename "$lib" .apklib)"
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "$lib")
  cp -r "$dir/src/." "$target/generated-sources/apklib/"
  res_args+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  ${extra:+--extra-packages "$extra:unnamed"} \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.jaldavia.shz
PROPS
