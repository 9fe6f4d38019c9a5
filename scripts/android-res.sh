#!/bin/sh
# Called by Maven in generate-sources. Turns the AARs listed in target/aars.txt into
#  - classes unpacked into target/classes (so both class paths have them),
#  - a linked resource package target/resources.ap_ with the app's res and assets (for Robolectric),
#  - compiled R classes for every library package.
# Needs Debian's aapt and android-framework-res (API 29). The API 30..35 android:* resources that
# androidx and material use are declared in a small patch package built here from android-all.
set -eu
B=$(cd "${1:-.}" && pwd); T=$B/target
AAPT=${AAPT:-aapt}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
rm -rf "$T/aar" "$T/fwpatch" "$T/generated-sources/r" "$T/resources.ap_"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/fwpatch/res/values"

# Framework patch: every public android:* resource of android-all that framework-res lacks, pinned
# to its real id.
ALL=$(cat "$T/android-all.txt")
printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n' > "$T/fwpatch/AndroidManifest.xml"
"$AAPT" dump resources "$FW" 2>/dev/null | sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([a-z]*\/[^:]*\):.*/\1/p' | sort -u > "$T/fwpatch/have.txt"
for t in anim animator array attr bool color dimen drawable fraction id integer interpolator layout menu mipmap plurals raw string style transition xml; do
  javap -cp "$ALL" -constants "android.R\$$t" | sed -n "s/.* static final int \([A-Za-z0-9_]*\) = \(-\?[0-9]*\);/$t \1 \2/p"
done | python3 -c '
import sys
have = set(l.strip() for l in open(sys.argv[1]))
vals = {"attr": "<attr name=\"%s\"/>", "color": "<color name=\"%s\">#00000000</color>",
        "dimen": "<dimen name=\"%s\">0dp</dimen>", "bool": "<bool name=\"%s\">false</bool>",
        "integer": "<integer name=\"%s\">0</integer>", "string": "<string name=\"%s\"></string>",
        "style": "<style name=\"%s\"/>", "id": "<item type=\"id\" name=\"%s\"/>"}
pub, val = [], []
for line in sys.stdin:
    t, n, i = line.split(); i = int(i) & 0xffffffff
    rn = n.replace("_", ".") if t == "style" else n
    if t not in vals or ("%s/%s" % (t, rn)) in have:
        continue
    val.append("  " + vals[t] % rn)
    pub.append("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>" % (t, rn, i))
print("<resources>\n" + "\n".join(val + pub) + "\n</resources>")
' "$T/fwpatch/have.txt" > "$T/fwpatch/res/values/values.xml"
"$AAPT" package -f -x -M "$T/fwpatch/AndroidManifest.xml" -S "$T/fwpatch/res" -F "$T/fwpatch.apk"

RES=""; PKGS=""; i=0
for f in $(tr ':' ' ' < "$T/aars.txt"); do
  i=$((i+1)); d=$T/aar/$(printf %03d $i)-$(basename "$f" .aar)
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>&1 | grep -v '^caution' || true
  done
  if [ -d "$d/res" ]; then
    # aapt2-only syntax -> aapt v1 syntax
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#"@id/#"@+id/#g' \
      -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    RES="$RES -S $d/res"
  fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    case ":$PKGS:" in *":$p:"*) ;; *) PKGS="$PKGS:$p";; esac
  fi
done
PKGS=${PKGS#:}

# shellcheck disable=SC2086
"$AAPT" package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" -I "$T/fwpatch.apk" \
  -S "$B/src/main/res" $RES -A "$B/src/main/assets" \
  --extra-packages "$PKGS" -J "$T/generated-sources/r" -F "$T/resources.ap_" 2>&1 | grep -v '^ResourceType W' || true
[ -f "$T/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
# the app keeps its committed R.java and the ids that it pins
rm -f "$T/generated-sources/r/$(echo "$APP_PKG" | tr . /)/R.java"
find "$T/generated-sources/r" -name R.java > "$T/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$T/classes" @"$T/r-sources.txt"
echo "android-res: $i AARs, $(echo "$PKGS" | tr ':' '\n' | wc -l) library R packages"
