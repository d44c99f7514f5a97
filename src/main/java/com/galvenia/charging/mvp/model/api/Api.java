/*
 * Base URL constants for the main, news and data hosts; ServiceManager falls back to APP_DOMAIN.
 */
package com.galvenia.charging.mvp.model.api;

public interface Api {
    String APP_DOMAIN = "https://api.charging.example/";
    String APP_DOMAIN_NEWS = "http://news.charging.example/";//获取新闻
    String APP_DOMAIN2 = "https://data.charging.example/";
}
