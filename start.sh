#!/bin/bash
# Starts the app under Robolectric (its host here) with the stub server; commands come from
# standard input (see README).
set -e
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-cp.txt >&2
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" english.karaoke.AppLauncher
