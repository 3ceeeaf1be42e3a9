#!/bin/bash
# Run by Maven in generate-sources: unpacks the classes of the support library's AARs (the app's
# into target/classes, the test ones into target/test-aar-classes) and lets aapt make R and the
# resource file that Robolectric loads (see src/test/resources/com/android/tools).
set -e
T=target
mkdir -p $T/classes $T/test-aar-classes $T/generated-sources/r
RES=(-S src/main/res)
PACKAGES=()
for aar in $T/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/unpacked/$name
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$OLDPWD/$aar")
    if [ -f "$T/aar/main/$name.aar" ]; then out=$T/classes; else out=$T/test-aar-classes; fi
    [ -f "$dir/classes.jar" ] && (cd "$out" && jar xf "$OLDPWD/$dir/classes.jar")
    if [ "$out" = $T/classes ] && [ -d "$dir/res" ]; then
        RES+=(-S "$dir/res")
        PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay ${EXTRA:+--extra-packages $EXTRA} \
    -M src/main/AndroidManifest.xml "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_
