#!/usr/bin/env bash
# Android steps of the Maven build (exec-maven-plugin, phase generate-sources). Arguments: the src.excludes and
# test.excludes of pom.xml. Reads target/aars.txt, the AARs Maven resolved (maven-dependency-plugin:build-classpath).
#  1. src/main/java + stubs/ (stand-ins), src/test/java -> target/src-main, target/src-test (what javac and kotlinc
#     compile), less excludes
#  2. classes.jar (and libs/*.jar) of every AAR -> target/classes, where javac, kotlinc and surefire find them
#  3. aapt: src/main/res + the AARs' res -> target/resources.ap_ + R classes of the app and of every library
#  4. target/test-classes/com/android/tools/test_config.properties tells Robolectric where those are
set -euo pipefail
trap 'echo "android-prep.sh: line $LINENO failed: $BASH_COMMAND" >&2' ERR
cd "$(dirname "$0")"
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk   # the platform resources (API 29) that aapt v1 links against
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FW" ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi

# 1. copy DIR (and EXTRA_DIR, if given and present) to DEST less the comma-separated globs in $3 (relative to
#    DEST, ** allowed)
copy() {
  rm -rf "$2"; mkdir -p "$2"; [ -d "$1" ] && cp -r "$1/." "$2"; [ -d "${4:-/nonexistent}" ] && cp -r "$4/." "$2"
  local pats p f; IFS=", " read -ra pats <<< "$(tr "\n" " " <<< "$3")"
  (cd "$2" && shopt -s globstar nullglob && for p in "${pats[@]}"; do
     f=($p); [ -e "${f[0]-}" ] && rm -rf -- "${f[@]}" || echo "warning: exclude '$p' matches no file in $1" >&2
   done)
}
copy src/main/java "$T/src-main" "${1:-}" stubs
copy src/test/java "$T/src-test" "${2:-}"

# 2.
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
rm -rf "$T/aar" "$T/res" "$T/r-src" "$T/assets"; mkdir -p "$T/aar" "$T/r-src" "$T/assets" "$T/classes"
cp -r src/main/res "$T/res"
res=("$T/res")                  # aapt: the first -S wins, so the app's own res come first
pkgs=()
for aar in $(tr ':' ' ' < "$T/aars.txt"); do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$T/classes"
    unzip -Z1 "$j" | grep '\.kotlin_module$' >> "$T/aar/kotlin_modules" || true
  done
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/assets/"
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] && res+=("$d/res")
done
dup=$(sort "$T/aar/kotlin_modules" | uniq -d)
[ -z "$dup" ] || { echo "AARs share $dup: one would hide the other's top-level functions in target/classes" >&2; exit 1; }
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"

# 3. make the res readable by aapt v1 (API 29, no aapt2 syntax):
#  - leave out folders for API 30 and newer (values-v31, ...)
#  - no "navigation" resource type: graphs become xml resources, R gets a "navigation" class with their ids (below)
navs=
for r in "${res[@]}"; do
  find "$r" -mindepth 1 -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  for n in "$r"/navigation*; do
    [ -d "$n" ] || continue
    navs="$navs $(cd "$n" && ls | sed 's/\.xml$//')"
    mkdir -p "$r/xml${n##*/navigation}" && mv "$n"/* "$r/xml${n##*/navigation}/" && rmdir "$n"
  done
done
navs=$(printf '%s\n' $navs | sort -u)
#  - expand <macro>; <id name=".."/> -> <item type="id" ../>; @id/x -> @+id/x (x defined by a later file);
#    <dimen>30%</dimen> -> fraction; no format on android: attrs; drop android: attrs newer than API 29 (lStar)
a=$T/aar
aapt dump resources "$FW" | sed -n 's#.*spec resource 0x0101.* android:attr/\([A-Za-z0-9_]*\).*#\1#p' > "$a/fw-attrs"
find "${res[@]}" -path '*/values*/*.xml' -print0 | xargs -0 cat \
  | perl -0777 -ne 'print "$1 $2\n" while m{<macro name="([^"]+)">(.*?)</macro>}gs' > "$a/macros"
: > "$a/gone"
find "${res[@]}" -name '*.xml' -print0 | A="$a" xargs -0 perl -i -pe '
  BEGIN { open my $f, "<", "$ENV{A}/fw-attrs"; %fw = map { chomp; $_ => 1 } <$f>;
          open my $m, "<", "$ENV{A}/macros"; %m = map { chomp; split / /, $_, 2 } <$m> }
  s{<macro name=.*?</macro>}{}g;
  s{\@macro/([\w.]+)}{$m{$1} // die "unknown macro $1"}ge;
  s{\@navigation/}{\@xml/}g;
  s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{"\@id/}{"\@+id/}g if $ARGV !~ m{/values[^/]*/};
  s{<dimen name="([^"]+)">([-\d.]+%p?)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
  s{^\s*<attr name="android:(\w+)"\s*/>\s*$}{$fw{$1} ? $& : ($gone{$1} = "")}e;
  s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:)}{$1$2}g;
  s{(<attr\b[^>]*\bname="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;
  END { open my $g, ">>", "$ENV{A}/gone"; print $g "$_\n" for keys %gone }'

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx -e "$app" -e '' | paste -sd:)
aapt package -f --auto-add-overlay --no-crunch -0 tflite -M src/main/AndroidManifest.xml $(printf -- '-S %s ' "${res[@]}") \
  -A "$T/assets" -I "$FW" -F "$T/resources.ap_" -m -J "$T/r-src" --extra-packages "$extra"

gone=$(sort -u "$a/gone" | paste -sd'|')
for r in $(find "$T/r-src" -name R.java); do
  # library code reads R.styleable.X_android_lStar on API 31+: same index as X_lStar, the attribute of the library
  [ -z "$gone" ] || perl -i -pe 's/^\s*public static final int (\w+)_('"$gone"') = (\d+);\n/$&        public static final int $1_android_$2 = $3;\n/' "$r"
  if [ -n "$navs" ]; then
    { sed '$d' "$r"; echo '    public static final class navigation {'
      for n in $navs; do sed -n '/ class xml {/,/^    }/p' "$r" | grep -m1 " int $n=0x"; done; echo '    }'; echo '}'; } > "$r.new"
    mv "$r.new" "$r"
  fi
done
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/r-src" -name R.java)

# 4.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_custom_package=$app
EOF
