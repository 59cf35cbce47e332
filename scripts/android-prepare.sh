#!/usr/bin/env bash
# Run by Maven (generate-sources): brings the AAR dependencies into the build and makes R.
#  - unpacks each AAR; its classes.jar and libs/*.jar go to target/classes (test-only AARs to
#    target/test-classes), since Maven puts no AAR on a class path;
#  - runs Debian's aapt over the app's res/assets and every AAR's res, giving R for the app and
#    for each library package, and the resource package that Robolectric loads;
#  - writes com/android/tools/test_config.properties, which tells Robolectric where those are.
set -euo pipefail
base=$1
target=$2
manifest=$base/src/main/AndroidManifest.xml
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aar
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

read_list() { tr ':' '\n' < "$1" | grep -v '^$' || true; }
main_aars=$(read_list "$target/aars-main.txt")
test_aars=$(read_list "$target/aars-test.txt")

res_args=(-S "$base/src/main/res")
packages=()
n=0
unpack() {  # $1 aar, $2 class output folder
    n=$((n + 1))
    local dir=$work/$n-$(basename "$1" .aar)
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        # a jar may hold nothing but META-INF: unzip then says 11, "nothing to extract"
        [ -f "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]; }
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
}
for aar in $main_aars; do unpack "$aar" "$target/classes"; done
for aar in $test_aars; do
    grep -qxF "$aar" <<< "$main_aars" || unpack "$aar" "$target/test-classes"
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework" \
    "${res_args[@]}" -A "$base/src/main/assets" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"

app_package=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
PROPS
