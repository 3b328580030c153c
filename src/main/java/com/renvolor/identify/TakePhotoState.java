package com.renvolor.identify;

/**
 * Progress of a RecognitionTask, which starts as FREE.
 */
enum TakePhotoState{
	// 闲置状态
	FREE,
	// 成功状态
	SUCCEED,
	// 失败状态
	FAILED;
}
