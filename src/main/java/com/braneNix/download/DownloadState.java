package com.braneNix.download;

/** What checkEnvironment found before a download. */
enum DownloadState {
	None, EnviromentError, SdcardError
}
