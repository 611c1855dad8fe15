/*
 * Declares the video mall endpoints in one RequestConfig. Each block pairs an ApiEndpoints key
 * with a display name and a path, and sets an HTTP method only where one is given.
 */
package com.meldezo.pinjaman.net.model

import cz.netlibrary.model.RequestConfig
import cz.netlibrary.model.RequestMethod
import com.meldezo.pinjaman.net.ApiEndpoints

class VideoMallRequests : RequestConfig() {
    init {
        //视频充值
        request {
            key(ApiEndpoints.videoRecharge)
            name("视频充值")
            url("api/mall/video/groups")
        }
        //支付
        request {
            key(ApiEndpoints.videoPay)
            name("视频支付")
            // The pay entry is the only one here that sets a method; the other three use whatever
            // default the RequestConfig DSL applies.
            method(RequestMethod.post)
            url("api/mall/video/pay")
        }
        //视频详情
        request {
            key(ApiEndpoints.videoDetail)
            name("视频详情")
            // The %s placeholder makes this path incomplete until a value is put in its place when
            // the request is made.
            url("api/mall/video/groups/%s")
        }
        //视频充值页banner
        request {
            key(ApiEndpoints.getVideoBanner)
            name("视频充值页banner")
            url("api/mall/video/banners")
        }
    }
}
