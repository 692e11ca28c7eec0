#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): explodes the AAR dependencies that
# maven-dependency-plugin copied to target/aars/{main,test}, puts their classes on the class
# path, and runs Debian's aapt over the app's and the libraries' resources. aapt writes R.java
# for the app and every library package, and the resource APK that Robolectric reads.
# Usage: aapt.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$(cd "$1" && pwd)
framework=$2
base=$(cd "$target/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/aars/exploded"

explode() { # aar, folder, classes folder
    local aar=$1 dir=$2 classes=$3
    [ -f "$dir/.done" ] && return 0
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    # aapt reads neither <id name=...> nor a format on a redeclared android: attribute
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e 's/<id name=/<item type="id" name=/g; s/<\/id>/<\/item>/g;
            s/(<attr\s+name="android:[^"]*")\s+format="[^"]*"/$1/g;
            s/<attr\s+format="[^"]*"\s+(name="android:[^"]*")/<attr $1/g' {} +
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$classes" && jar xf "$jar"); fi
    done
    rm -rf "$classes/META-INF"
    touch "$dir/.done"
}

res_args=()
packages=()
for aar in "$target"/aars/main/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aars/exploded/$name"
    explode "$aar" "$dir" "$target/classes"
    if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    packages+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")")
done
for aar in "$target"/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    if [ -f "$target/aars/main/$name.aar" ]; then continue; fi
    explode "$aar" "$target/aars/exploded/test-$name" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
    -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/resources.ap_"
