#!/usr/bin/env bash
# The AAR step. Maven puts no AAR on a class path, and many Gradle-written POMs name AARs as jars.
# 1. Until `mvn dependency:resolve` passes: fetch each AAR that Maven wants as a jar and put its
#    classes.jar (with the jars in its libs/) into the local repository as that jar.
# 2. Unpack the res and manifest of every AAR of the build into build/aar/res/<group>-<artifact>/ for aapt
#    (.ci/aapt.sh), made readable by aapt v1 (.ci/aapt-res.py).
# The project's pom.xml names as jars the AARs that other POMs name with type aar.
set -euo pipefail
cd "$(dirname "$0")/.."
MVN="mvn -B -Dstyle.color=never ${MVN_ARGS:-}"
repo=$($MVN -q help:evaluate -Dexpression=settings.localRepository -DforceStdout | sed "s/\x1b\[[0-9;]*m//g")
work=build/aar; mkdir -p "$work"

as_jar() { # $1 = group:artifact:version: classes.jar (+ libs/*.jar) of the AAR as the artifact's jar
  IFS=: read -r g a v <<<"$1"
  local d="$repo/${g//.//}/$a/$v" t; t=$(mktemp -d)
  (cd "$t" && unzip -qo "$d/$a-$v.aar" 'classes.jar' 'libs/*.jar' 2>/dev/null || true)
  mkdir -p "$t/x"; for j in "$t"/classes.jar "$t"/libs/*.jar; do [ -f "$j" ] && (cd "$t/x" && unzip -qo "$j"); done
  rm -rf "$t/x/META-INF/"*.SF "$t/x/META-INF/"*.RSA "$t/x/META-INF/"*.DSA
  (cd "$t/x" && jar cf "$d/$a-$v.jar" .)
  rm -f "$d/$a-$v.jar.lastUpdated"; echo "$a-$v.jar>=" >>"$d/_remote.repositories"; rm -rf "$t"
}

for round in $(seq 1 40); do
  out=$($MVN dependency:resolve 2>&1 || true)
  missing=$(grep -E 'could not be resolved|Could not resolve dependencies' <<<"$out" | sed 's/.*for project [^ ]*//' |
    grep -oE '[A-Za-z0-9_.-]+:[A-Za-z0-9_.-]+:jar:[A-Za-z0-9_.-]+' | sort -u || true)
  if [ -z "$missing" ]; then
    grep -q 'BUILD SUCCESS' <<<"$out" || { echo "$out" | grep -E 'ERROR' | head -20; exit 1; }
    break
  fi
  [ "$missing" != "${last:-}" ] || { grep ERROR <<<"$out" | head -5; exit 1; }
  last=$missing
  echo "round $round: $(wc -l <<<"$missing") AARs to put in as jars"
  f=$work/fetch; mkdir -p "$f"
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>aar-fetch</artifactId><version>1</version><dependencies>'
    while IFS=: read -r g a _ v; do
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done <<<"$missing"
    echo '</dependencies></project>'; } >"$f/pom.xml"
  $MVN -q -f "$f/pom.xml" dependency:resolve >"$f/log" 2>&1 || { grep ERROR "$f/log" | head -3; exit 1; }
  while IFS=: read -r g a _ v; do as_jar "$g:$a:$v"; done <<<"$missing"
done

# res and manifests of every AAR in the closure (test scope included); where an artifact comes both as
# jar and as aar, the jar's version (the one on the class path) wins.
$MVN -q dependency:list -DoutputFile="$work/list.txt" >/dev/null
rm -rf "$work/res"; mkdir -p "$work/res"
grep -oE '[A-Za-z0-9_.-]+:[A-Za-z0-9_.-]+:(jar|aar):[A-Za-z0-9_.-]+' "$work/list.txt" | sort -u | while IFS=: read -r g a t v; do
  aar="$repo/${g//.//}/$a/$v/$a-$v.aar"
  [ -f "$aar" ] || continue
  d="$work/res/$g-$a"
  if [ "$t" = aar ]; then
    grep -q "^ *$g:$a:jar:" "$work/list.txt" || echo "note: $g:$a:$v comes only as type aar: its classes are not on the class path"
    [ -d "$d" ] && continue
  fi
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && unzip -qo "$aar" 'res/*' AndroidManifest.xml R.txt 2>/dev/null || true)
done
python3 .ci/aapt-res.py /usr/share/android-framework-res/framework-res.apk "$work"/res/*/res
echo "AARs unpacked: $(ls "$work/res" | wc -l)"
