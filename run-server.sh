#!/usr/bin/env bash
# Builds the plugin jar and starts it in the host stand-in (stubs/).
# Usage: bash run-server.sh <serverDir> <seconds> [--placeholderapi] [name[:permission,...]]...
set -euo pipefail
cd "$(dirname "$0")"
server=$(realpath -m "$1"); shift

mvn -q -f stubs/pom.xml install
mvn -q package -Dmaven.test.skip=true
mkdir -p "$server/plugins"
cp target/ParrotAnnouncer.jar "$server/plugins/"
exec java -cp "stubs/target/parrotannouncer-host-1.0.jar:stubs/target/lib/*" org.bukkit.host.HostRunner "$server" "$@"
