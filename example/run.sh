#!/usr/bin/env bash
# Starts the API server stand-in on this machine (port API_PORT, default 8089), then runs the
# example host under Robolectric; both print what happened.
set -euo pipefail
cd "$(dirname "$0")/.."
export API_PORT=${API_PORT:-8089}
mvn -q -B test-compile
mvn -q -B exec:java -Dexec.mainClass=apiserver.ApiServer -Dexec.classpathScope=test &
server=$!
trap 'kill $server' EXIT
for i in $(seq 150); do (echo > /dev/tcp/127.0.0.1/$API_PORT) 2>/dev/null && break; sleep 0.2; done
mvn -q -B surefire:test -Dtest=ExampleRun
