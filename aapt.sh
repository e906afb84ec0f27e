#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the unpacked .aar packages on the
# class path, compiles the app's and the libraries' resources with Debian's aapt into
# target/resources.ap_ with an R class per package, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
target=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

resources=(-S src/main/res)
packages=()
for aar in "$target"/aar/*.aar; do
  lib="${aar%.aar}/"
  rm -rf "$lib" && unzip -qo "$aar" classes.jar 'libs/*' 'res/*' AndroidManifest.xml -d "$lib" 2>/dev/null || true
  for jar in "$lib"classes.jar "$lib"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes" 2>/dev/null
  done
  if [ -d "${lib}res" ]; then
    # aapt 1 knows ids declared only as <item type="id">.
    find "${lib}res" -name '*.xml' -path '*/values*' -exec sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' {} +
    resources+=(-S "${lib}res")
  fi
  package=$(grep -o 'package="[^"]*"' "${lib}AndroidManifest.xml" | cut -d'"' -f2)
  packages+=("$package")
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${resources[@]}" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=tv.resto
PROPERTIES
