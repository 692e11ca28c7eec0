#!/usr/bin/env bash
# Starts the app here: the content server stand-in of stubs/ on a local port, then MainActivity
# under Robolectric against it (src/test/java/.../AppLauncher). Prints the home categories and
# saves the screen as target/main-screen.png; the server is stopped after. PORT=... picks the port.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8765}
java stubs/server/ContentServer.java "$port" &
server=$!
trap 'kill $server' EXIT
mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false "-Dquizapp.baseUrl=http://127.0.0.1:$port/"
