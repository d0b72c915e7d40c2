// Called by the rendered post: forward to the "Android" JavaScript interface (web.ImageJsInterface).
function imageClicked(i) {
    Android.imageClicked(i);
}

function siteUrlClicked(url) {
    Android.siteUrlClicked(url);
}
