package tasks

/** A continuation of a Play services task (gms Continuation). */
typealias ResultCallback = com.google.android.gms.tasks.Continuation<Any?, Any?>
