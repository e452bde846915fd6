#!/bin/sh
# Starts the app as its users would here: the stand-in rates server of stubs/server, then the
# launcher activity in Robolectric (AppLauncher), which prints the screen the app lands on.
cd "$(dirname "$0")" || exit 1
python3 stubs/server/rates_server.py 8089 2>/dev/null &
server=$!
trap 'kill $server' EXIT
mvn -B -q test -Dtest=AppLauncher
