package com.zalvaza.pcds.wxapi;

import com.zalvaza.third.weixin.ZSEntryActivity;

/**
 * All behaviour is inherited. The package matches the application id com.zalvaza.pcds.
 */
public class WXEntryActivity extends ZSEntryActivity {}
