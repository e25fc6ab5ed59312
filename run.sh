#!/usr/bin/env bash
# Arranca el sustituto de Evernote de stubs/ y el programa dirigido a el con ajustes de la JVM;
# al salir del programa se para el sustituto.
set -e
cd "$(dirname "$0")"
mvn -B -q -DskipTests package
java -Djavax.net.ssl.keyStore=stubs/evernote.p12 -Djavax.net.ssl.keyStorePassword=changeit \
	-cp "target/lib/*" stubs/EvernoteStandIn.java &
STANDIN=$!
trap 'kill $STANDIN' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; do
	kill -0 $STANDIN
	sleep 0.5
done
java -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=stubs/evernote.p12 \
	-Djavax.net.ssl.trustStorePassword=changeit -Dprism.order=sw \
	-cp "target/classes:target/lib/*" common.MainClass
