package tasks

/** A Play services task (gms Task). */
typealias ResultTask = com.google.android.gms.tasks.Task<Any?>
