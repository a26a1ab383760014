#!/bin/sh
mvn -B -q compile || exit 1
mvn -B -q exec:java > /dev/null 2>&1 &
pass=0
while read -r path want; do
    curl -si --retry 60 --retry-delay 1 --retry-connrefused "localhost:8098/$path" | grep -aq "$want" &&
        pass=$((pass + 1)) || echo "FAIL: $path"
done <<END
fr/launchable-app-manifest.json fr/default-collection.json
app_icon.png PNG
en/default-collection.json en/grade/3/index.json
fr/grade/2/index.json "Grade 2 lesson 3"
en/grade/3/learningunits/2/manifest.json 2/tincan.xml
fr/grade/2/learningunits/5/tincan.xml <name>Grade 2 lesson 5<
en/grade/1/learningunits/4/learningunit.html <h1>Grade 1 lesson 4<
en/grade/x/learningunits/1/manifest.json 400 Bad
END
kill $!
echo "$pass passed, $((8 - pass)) failed"
[ "$pass" -eq 8 ]
