#!/bin/bash
# Build step (generate-sources): copies the sources less build-excludes.txt, puts the AARs' classes
# on the class paths, and has Debian's aapt make the R classes and the resource table.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/src-main $T/gen $T/aar && mkdir -p $T/src-main $T/gen $T/aar $T/classes $T/test-classes

# 1. the sources, less the listed paths
cp -a src/main/java/. $T/src-main/
grep -v '^\s*#' build-excludes.txt | awk 'NF {print $1}' | sed 's|^src/main/java/||' | while read -r p; do rm -rf "$T/src-main/$p"; done

# 2. each AAR: classes.jar and libs/*.jar into the class path, res and manifest kept for aapt
unpack() {  # $1 folder of AARs, $2 classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar/$(basename "$aar" .aar); mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -e "$j" ]; then unzip -qo "$j" -d "$2"; fi; done
    if [ -d "$d/res" ]; then
      grep -rl '<id name=' "$d/res" | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' || true
    fi
  done
}
unpack $T/aar-main $T/classes
unpack $T/aar-test $T/test-classes

# 3. aapt: R for the app and every library, and the resource table Robolectric reads
args=(); pkgs=()
for d in $T/aar/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  "${assets[@]}" -I $T/android-res --extra-packages "$extra" -J $T/gen -F $T/resources.ap_
rm -rf $T/gen/com/example   # the app's R stands in the sources (fun.harshit.keelgym.R) with these same ids
