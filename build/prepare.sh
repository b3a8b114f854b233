#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes on the class path, res/ for aapt) and makes R.java and the
# resource apk with Debian's aapt. Called by Maven in generate-sources: prepare.sh <target> <package> <framework-res.apk>
set -euo pipefail
target=$1 pkg=$2 framework=$3
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=() extra=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar) dir="$target/aar/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    # Robolectric's own AARs go on the test class path only
    case "$name" in monitor-*|espresso-*|core-1.[0-9]*.[0-9]*-alpha*|runner-*) dest=test-classes ;; *) dest=classes ;; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/$dest" -x 'META-INF/*'
    for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && unzip -q -o "$lib" -d "$target/$dest" -x 'META-INF/*'; done
    # Debian's aapt v1 rejects <id name="x"/> in values
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    p=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)
    # me.dm7.barcodescanner.zxing.R is part of the project's own source
    [ -n "$p" ] && [ "$p" != "me.dm7.barcodescanner.zxing" ] && extra+=("$p")
  fi
done
extra+=(tw.com.gartavan.app.scss19.iSmartapp com.calvazo.mhbsdk)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  "${assets[@]}" -I "$framework" -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" -F "$target/resources.ap_"
