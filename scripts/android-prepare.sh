#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied the AARs.
#  1. unpack each AAR into target/aar/<artifact>/, its classes.jar + libs/*.jar into target/classes
#     (test-only AARs: into target/aar-test/<artifact>/ and target/test-classes)
#  2. aapt: R.java for the app + every AAR package (same ids) and a resource APK for Robolectric
set -euo pipefail
cd "${1:-.}"
T=target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

extract() { # $1 = zip file, $2 = dest dir (unzip if installed, else the JDK's jar tool)
  if command -v unzip >/dev/null && [ -z "${NO_UNZIP:-}" ]; then unzip -q -o "$1" -d "$2"
  else mkdir -p "$2" && (cd "$2" && jar xf "$(cd "$OLDPWD" && realpath "$1")"); fi
}
unpack() { # $1 = dir of .aar files, $2 = unpack root, $3 = classes dir
  rm -rf "$2"; mkdir -p "$2" "$3"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    local d="$2/$(basename "$f" .aar)"
    mkdir -p "$d"; extract "$f" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then extract "$j" "$3"; fi
    done
  done
}
unpack "$T/aar-files/main" "$T/aar" "$T/classes"
unpack "$T/aar-files/test" "$T/aar-test" "$T/test-classes"
# copy-dependencies never deletes: drop the copies so the next build sees exactly the current set
rm -rf "$T/aar-files"

GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN" "$T/aapt"
args=(-S src/main/res)
pkgs=()
for d in "$T"/aar/*/; do
  if [ -d "$d/res" ]; then args+=(-S "$d/res"); fi
  # an AAR whose R.txt is non-empty has classes that use <its package>.R: generate it (same ids)
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ]; then pkgs+=("$p"); fi
  fi
done
if [ -d src/main/assets ]; then args+=(-A src/main/assets); fi
# the app's own library packages that use their own R (api_handler's R.java is in the sources)
pkgs+=(com.ralvarel.selnenia.b_profile com.lib.selnenia.push_notification com.lib.selnenia.b_catalogue_amuzica
  com.zalvilio.selnenia.horizontalgrid1 com.selnenia.verticallist1 com.lib.selnenia.customtextview)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${args[@]}" \
  --extra-packages "$extra" -J "$GEN" -F "$T/aapt/resources.ap_"
echo "aapt: R.java for the app + ${#pkgs[@]} AAR packages in $GEN; resource APK $T/aapt/resources.ap_"
