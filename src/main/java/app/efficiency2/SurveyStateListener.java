/*
 * Receives whether the survey was answered; EfficiencyAboutFragment stores it.
 */
package app.efficiency2;

public interface SurveyStateListener {
  void setSurveyAnswered(boolean isAnswered);
}
