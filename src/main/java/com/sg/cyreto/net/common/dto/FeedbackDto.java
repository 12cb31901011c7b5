/*
 * Request body for feedback/add, holding the feedback text.
 */
package com.sg.cyreto.net.common.dto;

import com.sg.cyreto.net.BaseDto;

public class FeedbackDto extends BaseDto {
    private String content;

    public FeedbackDto(String content) {
        this.content = content;
    }
}
