#!/usr/bin/env bash
# Builds the host stand-in and the plugin, and runs all tests.
# The MySQL tests use the MariaDB on 127.0.0.1:3306 (root, empty password, database test);
# one is installed and started only where none answers.
set -euo pipefail
cd "$(dirname "$0")"

if ! mysqladmin -h127.0.0.1 -uroot ping >/dev/null 2>&1; then
    if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
        apt-get update && apt-get install -y mariadb-server
    fi
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld 2>/dev/null || true
    start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
    for i in $(seq 60); do mysqladmin -h127.0.0.1 -uroot ping >/dev/null 2>&1 && break; sleep 1; done
    mysql -uroot -e "ALTER USER root@localhost IDENTIFIED VIA mysql_native_password USING PASSWORD('')" 2>/dev/null || true
fi
mysql -h127.0.0.1 -uroot -e "CREATE DATABASE IF NOT EXISTS test"

mvn -q -f stubs/pom.xml install
mvn test
