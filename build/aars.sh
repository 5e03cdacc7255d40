#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that copy-dependencies left in target/aar
# (their classes onto the main or test class path), then makes R and the resource APK with aapt.
set -euo pipefail
t=target
res=(-S src/main/res)
pkgs=()
rm -rf $t/aar/unpacked
for scope in main test; do
  out=$t/classes
  [ $scope = test ] && out=$t/test-classes
  mkdir -p $out
  for aar in $t/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aar/unpacked/$(basename "$aar" .aar)
    # The test scope's copies include the main AARs again.
    [ -d "$d" ] && rm "$aar" && continue
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d $out -x 'META-INF/*'
    done
    # Only the emoji libraries' classes are used: their res (sprite sheets, old support layouts) stays out.
    if [ $scope = main ] && [ -n "$(ls "$d/res" 2>/dev/null)" ] && [[ $aar != */emoji* ]]; then
      # aapt 1 reads aapt2's <id name="x"/> only as <item type="id" name="x"/>.
      find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
    rm "$aar"
  done
done
mkdir -p $t/generated-sources/aapt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/aapt \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
