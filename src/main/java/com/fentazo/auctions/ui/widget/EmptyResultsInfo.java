package com.fentazo.auctions.ui.widget;

/**
 * What an EmptyViewLayout shows for an empty result: the indicator image, the message and the
 * explanation, each as a resource id.
 */
public class EmptyResultsInfo {

    private final int mIndicatorImageResId;
    private final int mMessageTextResId;
    private final int mExplanationTextResId;

    public EmptyResultsInfo(int indicatorImageResId, int messageTextResId, int explanationTextResId) {
        mIndicatorImageResId = indicatorImageResId;
        mMessageTextResId = messageTextResId;
        mExplanationTextResId = explanationTextResId;
    }

    public int getIndicatorImageResId() {
        return mIndicatorImageResId;
    }

    public int getMessageTextResId() {
        return mMessageTextResId;
    }

    public int getExplanationTextResId() {
        return mExplanationTextResId;
    }
}
