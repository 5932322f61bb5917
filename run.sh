#!/bin/bash
# Starts the program on a lesson with the lesson service stand-in on this machine; run after the build.
# Arguments: those of BaseLauncher: <absPath> <classId> [<uid>|- [<pyLevel> [teacher]]]
dir=$(dirname "$0")
cp=$dir/target/classes:$(cat "$dir/target/classpath.txt")
port=${LESSON_SERVICE_PORT:-18080}
java -cp "$cp" lessonservice.LessonService "$port" &
service=$!
trap 'kill $service 2>/dev/null' EXIT
java -Dlesson.service="http://127.0.0.1:$port/" -cp "$cp" com.elrotro.androidGdx.BaseLauncher "$@"
