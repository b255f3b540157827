package hnz.wheel.widget;

/**
 * Progress state kept beside a CircleProgress; the view creates one and uses nothing of it yet.
 */
class ProgressTracker {

	ProgressTracker(CircleProgress view) {
	}
}
