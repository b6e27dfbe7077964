package app.features

import app.common.CommonHelper

/** True when the feature is switched on for the app. */
fun isActiveByKey(featureName: String): Boolean = CommonHelper.helper.isFeatureEnabled(featureName)
