package com.meldezo.pinjaman.net.model

import cz.netlibrary.model.RequestMethod
import cz.netlibrary.model.b
import com.meldezo.pinjaman.net.ApiEndpoints

class VideoMallRequests : b() {
    init {
        //视频充值
        a {
            // All four entries here use paths relative to api/mall/video, unlike the full URLs in
            // the xuexin requests.
            a(ApiEndpoints.videoRecharge)
            b("视频充值")
            c("api/mall/video/groups")
        }
        //支付
        a {
            a(ApiEndpoints.videoPay)
            b("视频支付")
            // Only the pay entry sets post; the other three pass no RequestMethod.
            a(RequestMethod.post)
            c("api/mall/video/pay")
        }
        //视频详情
        a {
            a(ApiEndpoints.videoDetail)
            b("视频详情")
            // The %s is a placeholder, so this path is incomplete until a value fills it.
            c("api/mall/video/groups/%s")
        }
        //视频充值页banner
        a {
            a(ApiEndpoints.getVideoBanner)
            b("视频充值页banner")
            c("api/mall/video/banners")
        }
    }
}
