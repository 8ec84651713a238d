#!/usr/bin/env bash
# Makes target/resources.ap_ and R.java from src/main/res, src/main/assets and the AARs' resources
# (Debian's aapt2), and puts the AARs' classes into target/classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; W=$T/aapt; rm -rf "$W" "$T/generated-sources/r"; mkdir -p "$W" "$T/classes" "$T/generated-sources/r"
links=(); pkgs=()
for aar in "$T"/aar/*.aar; do
  n=$(basename "$aar" .aar); d=$W/$n; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' >/dev/null 2>&1
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' >/dev/null 2>&1; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$W/$n.zip"; links+=(-R "$W/$n.zip")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir src/main/res -o "$W/app.zip"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt2 link -o "$T/resources.ap_" -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml "${assets[@]}" --auto-add-overlay "${links[@]}" -R "$W/app.zip" \
  --java "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
