#!/bin/sh
# Run by pom.xml (generate-sources): unpacks the AARs that maven-dependency-plugin copied, prepares their
# resources for Debian's aapt 1 and makes the R classes and target/resources.ap_ from them and src/main/res.
set -e
base="$1"
target="$base/target"
for f in "$target"/aar/*.aar "$target"/aar-test/*.aar; do
  [ -e "$f" ] || continue
  d="${f%.aar}"
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
done
rm -rf "$target/aar-res" "$target/generated-sources/r"
mkdir -p "$target/aar-res" "$target/generated-sources/r"
res=""
pkgs=""
for d in "$target"/aar/*/; do
  n=$(basename "$d")
  if [ -d "$d/res" ]; then
    cp -r "$d/res" "$target/aar-res/$n"
    find "$target/aar-res/$n" -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' -e '/<attr name="android:lStar"\/>/d' {} +
    res="$res -S $target/aar-res/$n"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs="$pkgs $p"
done
extra=$(echo $pkgs | tr ' ' '\n' | sort -u | paste -sd: -)
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay --non-constant-id -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" $res -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
